/*
 * Binds the ringtone list to a RecyclerView, one row per RingtoneInfo with its icon, title and a
 * details button. Each bind attaches a PlayTouchListener and a DetailsTouchListener that capture
 * the row's position. Those listeners read and update this adapter's public playback fields and
 * call its listener.
 */
package ringtone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belveria.erugrulringtone.R;

import ringtone.listener.SoundSelectionListener;
import app.playback.RingtoneInfo;

import java.util.ArrayList;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundViewHolder> {
	 public Context context;
	  public ArrayList<RingtoneInfo> sounds;

	 /**
	  * Incremented by PlayTouchListener on each touch of a play button.
	  */
	 public int clicks = 0; 
	 /**
	  * Position of the row whose sound is playing, or -1 when none is.
	  */
	 public int playingPosition = -1;
	 	  
	/**
	 * Item count taken from the list size in the constructor. getItemCount returns it, so items
	 * added to sounds later are not shown.
	 */
	public int count = 0;

	  /**
	   * Receives playSound calls from PlayTouchListener; while it is null, play touches change
	   * nothing.
	   */
	  public SoundSelectionListener listener;

	  public class SoundViewHolder extends RecyclerView.ViewHolder{
	    public ImageView playButton;
	    public ImageView setButton;
	    public TextView titleText;

	    public SoundViewHolder(View v){
	      super(v); 
	      playButton = v.findViewById(R.id.play_btn);
	      setButton = v.findViewById(R.id.set_btn);
	      titleText = v.findViewById(R.id.txtTitle);
	    }
	  }

	  public SoundAdapter(Context context, ArrayList<RingtoneInfo> soundList){
	    this.context=context;
	    sounds = soundList;
	    count = sounds.size();
	  }

	  @Override
	  public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    View v = LayoutInflater.from(context).inflate(R.layout.sound_item, parent, false);
	    return new SoundViewHolder(v);
	  }

	  @Override
	  public void onBindViewHolder(SoundViewHolder holder, int position) {
	    // Each bind resets the play button to the sound's own icon, which is how notifyItemChanged
	    // clears a pause icon from a row that stopped playing.
	    holder.playButton.setImageResource(sounds.get(position).icon);
	    holder.setButton.setImageResource(R.drawable.nexticon);
	    holder.titleText.setText(sounds.get(position).title);

	      holder.playButton.setOnTouchListener(new PlayTouchListener(this, position, holder));
	      holder.setButton.setOnTouchListener(new DetailsTouchListener(this,  position) );
	  }

	  @Override
	  public int getItemCount() {
	    return count;
	  }

	  }
