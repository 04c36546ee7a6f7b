/*
 * Shows the ringtone list and plays previews from it. onCreateView builds one RingtoneInfo per
 * icon in RingtoneList and hands the list to a SoundAdapter. It registers this fragment as that
 * adapter's listener, so play taps call playSound, which keeps a single looping MediaPlayer in
 * PlaybackState.
 */
package ringtone.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belveria.erugrulringtone.R;

import ringtone.listener.SoundSelectionListener;
import app.playback.PlaybackState;
import app.playback.RingtoneInfo;
import app.playback.RingtoneList;
import ringtone.adapter.SoundAdapter;

import java.util.ArrayList;

public class RingtoneFragment extends Fragment
            implements SoundSelectionListener {

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ArrayList<RingtoneInfo> sounds = new ArrayList<>();
    public SoundAdapter soundAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ringtone, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Ringtones");
        recyclerView = view.findViewById(R.id.recycler_sounds);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        sounds = new ArrayList<>();
        // The loop runs over icons.length, so titles and rawIds need at least as many entries or
        // this throws.
        for(int i = 0; i < RingtoneList.icons.length; i++){
            sounds.add(new RingtoneInfo(RingtoneList.titles[i], RingtoneList.icons[i], RingtoneList.rawIds[i]));

        }
        soundAdapter = new SoundAdapter(getActivity(), sounds);
        recyclerView.setAdapter(soundAdapter);
        soundAdapter.listener = this;

        // Writes 1 under key "0" in the preferences file "0"; commit saves synchronously before
        // the view is returned.
        SharedPreferences pref = getActivity().getSharedPreferences ("0", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();
        edt.putInt("0",1);
        edt.commit();
        return view;
    }

  @Override
  public void playSound(RingtoneInfo sound, int soundIndex){
      Context context = getActivity();
      // A player that is playing is stopped, released and replaced by one for the new sound. A
      // player that exists but is not playing is kept, so no new sound starts. Without a player,
      // one is created and started. In every case the current player is then set to loop.
      if(PlaybackState.mediaPlayer != null) {
		if (PlaybackState.mediaPlayer.isPlaying()) {
			PlaybackState.mediaPlayer.stop();
			PlaybackState.mediaPlayer.release();
			PlaybackState.mediaPlayer = null;
			PlaybackState.mediaPlayer = MediaPlayer.create(context, sound.rawId);
			PlaybackState.mediaPlayer.start();
		}
	}else{
		PlaybackState.mediaPlayer = MediaPlayer.create(context, sound.rawId);
		PlaybackState.mediaPlayer.start();
	}
      PlaybackState.mediaPlayer.setLooping(true);

  }
}
