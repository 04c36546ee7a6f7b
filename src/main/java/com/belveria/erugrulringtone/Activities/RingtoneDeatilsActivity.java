/*
 * Plays tones from the raw-resource id array RingtoneList.ringtones and lets the user make the
 * tone on screen the phone ringtone, the alarm or the notification sound, or open a contact picker
 * for it. The index field position and the player mediaPlayer are shared state. Back and forward
 * change the index, release the old player and call playRingtone for a new one; the set buttons
 * read the index to choose which tone to copy and register. onCreate calls playRingtone before
 * reading the player's duration, because that call creates the player. Each set path copies the
 * tone to a file, gets a MediaStore content URI for it and passes that URI to RingtoneManager as
 * the new default.
 */
package com.belveria.erugrulringtone.Activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.belveria.erugrulringtone.R;

import app.playback.InterstitialAdHolder;
import app.playback.RingtoneList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RingtoneDeatilsActivity extends AppCompatActivity  implements AdListener {


    /**
     * position indexes RingtoneList.ringtones and also names the copied file, e.g. 4 gives
     * "ringtone4"; savedMode is read once in onCreate and reused on every back or forward tap.
     */
    public int position, savedMode;
    public MediaPlayer mediaPlayer;
    public Boolean paused;
    public Button smsButton,contentButton,alarmButton,shareButton, rateButton;
    public SeekBar seekBar;
    public ImageView playButton, backButton, forwardButton,ringSetButton;
    public TextView counterText, nameText;
    /**
     * Reused by the contacts button: it is cleared on each tap, then refilled with the permissions
     * not yet granted.
     */
    public List<String> permissionList=new ArrayList<>();
    public AdView adView;


    public RingtoneDeatilsActivity() {

        mediaPlayer = null;
        // paused stays true until playRingtone starts a player.
        paused=true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music_view);

        SharedPreferences prefs = getSharedPreferences("0",MODE_PRIVATE);
        // The mode handed to playRingtone. Only a stored value of 1 plays anything; -1 is returned
        // when nothing is stored.
        savedMode = prefs.getInt("0", -1);

        // Defaults to 0 when the launching intent has no "position" extra; playRingtone wraps a
        // value that is out of range.
        position = getIntent().getIntExtra("position", 0);
        Button aboutButton=findViewById(R.id.about);
        rateButton=findViewById(R.id.rate);
        shareButton=findViewById(R.id.share);
        seekBar=findViewById(R.id.seek_ring);
        seekBar.setVisibility(View.GONE);
        playButton=findViewById(R.id.btn_playtone);
        forwardButton=findViewById(R.id.btn_forword);
        backButton=findViewById(R.id.btn_back);
        ringSetButton=findViewById(R.id.ring_set);
        alarmButton=findViewById(R.id.alrmset);
        smsButton=findViewById(R.id.smsset);
        contentButton=findViewById(R.id.contentset);
        counterText=findViewById(R.id.ringtone_counter);
        nameText=findViewById(R.id.ringtone_name);
        playRingtone(savedMode);

        // seekBar is hidden above, and its maximum comes only from the first player's duration;
        // back and forward taps do not update it.
        seekBar.setMax(mediaPlayer.getDuration());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start() runs on every tap. When the state was playing, the pause() below stops
                // it again, so the net effect toggles between playing and paused and keeps the
                // icon in step.
                mediaPlayer.start();
                if (paused){
                    paused=false;
                    playButton.setImageResource(R.drawable.pause);
                } else {
                    paused=true;
                    playButton.setImageResource(R.drawable.play);
                    mediaPlayer.pause();
                }
            }
        });




        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From index 0 this gives -1, which playRingtone wraps back to 0 rather than to
                // the last tone.
                position--;
                // The old player is released before playRingtone assigns a new one to the same
                // field; otherwise each tap would leave an unreleased player behind.
                mediaPlayer.release();
                playRingtone(savedMode);
            }
        });



        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the last index this equals the array length, which playRingtone wraps to 0.
                position++;
                mediaPlayer.release();
                playRingtone(savedMode);
            }
        });

        // Only the player created in onCreate gets this listener; players created by the back and
        // forward buttons do not. The completed player is kept, so the next tap plays it again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                paused=true;
                playButton.setImageResource(R.drawable.play);
            }
        });



        ringSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tone is looked up by raw resource name, not through RingtoneList.ringtones,
                // so a raw resource named "ringtone" plus the index must exist, e.g. index 3 reads
                // res/raw/ringtone3.
                String fileName = "ringtone" +position;
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/media";
                String filePath = rootPath + "/ringtone";


                File file = new File(filePath);
                // Creates <external storage>/media/ringtone and any missing parents; when the
                // folders already exist mkdirs just returns false.
                file.mkdirs();
                final File outFile = new File(filePath, fileName);
                String uri = "android.resource://" + getPackageName() + "/raw/" + fileName;
                final Uri soundUri = Uri.parse(uri);
                final ContentResolver resolver = getContentResolver();

                AssetFileDescriptor assetFileDescriptor = null;
                try {
                    assetFileDescriptor = resolver.openAssetFileDescriptor(soundUri, "r");
                } catch (FileNotFoundException e) {
                }
                // Copies in 1024-byte chunks until read returns -1. Any IOException ends the
                // click, and then no MediaStore row is inserted and the ringtone stays unchanged.
                try {
                    byte[] readData = new byte[1024];
                    FileInputStream fis = assetFileDescriptor.createInputStream();
                    FileOutputStream fos = new FileOutputStream(outFile);
                    int i = fis.read(readData);

                    while (i != -1) {
                        fos.write(readData, 0, i);
                        i = fis.read(readData);
                    }

                    fos.close();
                    fis.close();
                    assetFileDescriptor.close();

                } catch (IOException io) {
                    return;
                }

                // The new row points at the copied file by absolute path. It is flagged usable as
                // ringtone, notification and alarm but not as music, so it appears in the system
                // pickers for those three sounds.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, "Ringtone1");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.SIZE, outFile.length());
                values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                // The insert returns the content URI of the new row, and that URI becomes the
                // default ringtone below.
                Uri newUri = resolver.insert(MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath()), values);
                try {
                    // Whether a valid ringtone already exists only decides if
                    // setStopPreviousRingtone(true) is turned on for this local RingtoneManager.
                    Uri currentUri = RingtoneManager.getValidRingtoneUri(RingtoneDeatilsActivity.this);
                    RingtoneManager rm = new RingtoneManager(RingtoneDeatilsActivity.this);
                    if (currentUri != null) {
                        rm.setStopPreviousRingtone(true);
                    }

                    // Setting the default ringtone writes a system setting. Any Throwable raised
                    // here or above is swallowed, so the toast appears only when the write
                    // succeeded.
                    RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);


                    Toast.makeText(RingtoneDeatilsActivity.this, "New Rigntone set", Toast.LENGTH_SHORT).show();

                } catch (Throwable t) {

                }

            }
        });

        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setAlarm and setSMS use the index current at tap time, which back and forward
                // may have changed since onCreate.
                setAlarm(position);


            }
        });


        contentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                permissionList.clear();
                // The permission checks run only above API 22, where runtime permissions exist; on
                // API 22 and below this tap does nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    int permReadExtStore = RingtoneDeatilsActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int permReadContacts = RingtoneDeatilsActivity.this.checkSelfPermission(Manifest.permission.READ_CONTACTS);

                    if (permReadExtStore != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    if (permReadContacts != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.READ_CONTACTS);
                    }

                    // When a permission is missing, the missing ones are requested with code 100
                    // and the contact screen stays closed on this tap. It opens only on a tap made
                    // once both permissions are already granted.
                    if (!permissionList.isEmpty()){
                        int requestCode = 100;
                        RingtoneDeatilsActivity.this.requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);

                    }else {
                        // The current index is passed under the same "position" key that this
                        // activity reads in onCreate.
                        Intent accessContact = new Intent(RingtoneDeatilsActivity.this, SelectContactActivity.class);
                        accessContact.putExtra("position",position);
                        startActivity(accessContact);
                    }
                }
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSMS(position);
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateApp=new Intent(Intent.ACTION_VIEW);
                // Opens the store page for this app's own package name in whatever app handles the
                // view intent.
                rateApp.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(rateApp);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends plain text containing the store link built from the package name to any
                // handler that accepts ACTION_SEND with text/plain.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Best  ringtone and wallpapers\t download hare\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

            }
        });




    }

    /**
     * Makes tone pos the default alarm sound. It copies the raw resource
     * RingtoneList.ringtones[pos] to a file named "ringtone" plus pos, and reuses that file if it
     * already exists. It then looks for a MediaStore row for that path already flagged as an
     * alarm: if one is found, its URI becomes the default; otherwise a new row titled "Alarm" is
     * inserted and its URI is used. A copy failure deletes the partial file and returns before any
     * setting changes.
     */
    void setAlarm(int pos) {

        String fname = "ringtone" + pos;
        String dir = "";
        Uri newUri=null;
        boolean updateRingtone = false;
        ContentValues alarmMediaContentValues = new ContentValues();
        File mkDir, mkFile = null;

        String state = Environment.getExternalStorageState();
        // With external storage mounted the file goes in <external>/alarms; otherwise it goes in
        // the app cache directory.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mkDir = new File(Environment.getExternalStorageDirectory(),
                    "alarms");
        } else {
            mkDir = getCacheDir();
        }
        // Make sure the path directory exists.
        if (!mkDir.exists()) {
            mkDir.mkdirs();
        }
        mkFile = new File(mkDir, fname);
        // An existing file is not rewritten, so a second tap for the same index reuses the earlier
        // copy and its MediaStore row.
        if (!mkFile.exists()) {
            try {

                // A createNewFile failure is only printed; the FileOutputStream below then tries
                // to create the file again.
                mkFile.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Resources resources = getResources();
                // An index outside the array throws ArrayIndexOutOfBoundsException, which the
                // catch below turns into deleting the file and returning.
                int id = RingtoneList.ringtones[pos];
                InputStream inputStream = resources.openRawResource(id);
                FileOutputStream fileOutputStream = new FileOutputStream(
                        mkFile);
                byte[] buffer = new byte[1024];

                int size = 0;

                // The loop ends when read returns -1 at end of stream, or 0.
                while ((size = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, size);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();

            } catch (Exception e) {
                mkFile.delete();
                return;
            }
        }
        // The query below matches only rows whose DATA equals mkFile's path.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mkFile)));

        String[] columns = {MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.IS_ALARM};
        String where = MediaStore.Audio.Media.DATA + " = ?";
        Cursor mediaCursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where,
                new String[]{mkFile.getAbsolutePath()}, null);

        if (mediaCursor != null) {
            int idColNum = mediaCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID);
            int dataColNum = mediaCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA);
            int alarmColNum = mediaCursor
                    .getColumnIndex(MediaStore.Audio.Media.IS_ALARM);
            // Every matching row is checked; if more than one is flagged as an alarm, the last one
            // read wins.
            while (mediaCursor.moveToNext()) {

                dir = mediaCursor.getString(dataColNum);
                if (mediaCursor.getString(alarmColNum) != null) {
                    // The flag comes back from the provider as a string, so a set flag reads as
                    // "1".
                    if (mediaCursor.getString(alarmColNum).equals("1")) {
                        // The row URI is the collection URI for that path with the row id
                        // appended, e.g. .../audio/media/42.
                        newUri = Uri.withAppendedPath(
                                MediaStore.Audio.Media.getContentUriForPath(dir),
                                mediaCursor.getString(idColNum));
                        updateRingtone = true;
                    }
                }
            }
            mediaCursor.close();
        }

        // When no flagged row was found, a fresh row is inserted and its URI used. This branch
        // shows no toast; only the reuse branch below does.
        if (!updateRingtone) {
            alarmMediaContentValues.put(MediaStore.Audio.Media.DATA,
                    mkFile.getAbsolutePath());
            alarmMediaContentValues.put(MediaStore.Audio.Media.TITLE, "Alarm");
            alarmMediaContentValues.put(MediaStore.Audio.Media.SIZE,
                    mkFile.length());
            alarmMediaContentValues.put(MediaStore.Audio.Media.MIME_TYPE,
                    "audio/mp3");
            alarmMediaContentValues
                    .put(MediaStore.Audio.Media.IS_ALARM, true);

            Uri newUri2 = getContentResolver().insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    alarmMediaContentValues);
            RingtoneManager.setActualDefaultRingtoneUri(RingtoneDeatilsActivity.this,
                    RingtoneManager.TYPE_ALARM, newUri2);

        } else {
            RingtoneManager.setActualDefaultRingtoneUri(RingtoneDeatilsActivity.this,
                    RingtoneManager.TYPE_ALARM, newUri);
            Toast.makeText(RingtoneDeatilsActivity.this, "Alarm set successfully", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Follows the same steps as setAlarm, but for the default notification sound. Files go to
     * <external>/notifications or the cache directory, rows are matched and inserted with
     * IS_NOTIFICATION and the title "SMS Tone", and the result is written as TYPE_NOTIFICATION.
     * Unlike setAlarm, the success toast appears both when an existing row is reused and when a
     * new one is inserted, but not when the copy fails and the method returns early.
     */
    void setSMS(int pos) {

        String fname = "ringtone" + pos;
        String dir = "";
        Uri newUri=null;
        boolean updateRingtone = false;
        ContentValues notificationMediaContentValues = new ContentValues();
        File mkDir, mkFile = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mkDir = new File(Environment.getExternalStorageDirectory(),
                    "notifications");
        } else {
            mkDir = getCacheDir();
        }
        // Make sure the path directory exists.
        if (!mkDir.exists()) {
            mkDir.mkdirs();
        }
        mkFile = new File(mkDir, fname);
        if (!mkFile.exists()) {
            try {

                mkFile.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Resources resources = getResources();
                int id = RingtoneList.ringtones[pos];
                InputStream inputStream = resources.openRawResource(id);
                FileOutputStream fileOutputStream = new FileOutputStream(
                        mkFile);
                byte[] buffer = new byte[1024];

                int size = 0;

                while ((size = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, size);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();

            } catch (Exception e) {
                mkFile.delete();
                return;
            }
        }
        // Requests a media scan of the copied file, so the query below can find a row for its path
        // once the scanner has added one.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mkFile)));

        String[] columns = {MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,MediaStore.Audio.Media.IS_NOTIFICATION};
        String where = MediaStore.Audio.Media.DATA + " = ?";
        Cursor mediaCursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where,
                new String[]{mkFile.getAbsolutePath()}, null);

        if (mediaCursor != null) {
            int idColNum = mediaCursor
                    .getColumnIndex(MediaStore.Audio.Media._ID);
            int dataColNum = mediaCursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA);
            int notificationColNum = mediaCursor
                    .getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION);
            // As in setAlarm, the last row flagged "1" for notifications wins.
            while (mediaCursor.moveToNext()) {

                dir = mediaCursor.getString(dataColNum);
                if (mediaCursor.getString(notificationColNum) != null) {
                    if (mediaCursor.getString(notificationColNum).equals("1")) {
                        newUri = Uri.withAppendedPath(
                                MediaStore.Audio.Media.getContentUriForPath(dir),
                                mediaCursor.getString(idColNum));
                        updateRingtone = true;
                    }
                }
            }
            mediaCursor.close();
        }

        if (!updateRingtone) {
            notificationMediaContentValues.put(MediaStore.Audio.Media.DATA,
                    mkFile.getAbsolutePath());
            notificationMediaContentValues.put(MediaStore.Audio.Media.TITLE, "SMS Tone");
            notificationMediaContentValues.put(MediaStore.Audio.Media.SIZE,
                    mkFile.length());
            notificationMediaContentValues.put(MediaStore.Audio.Media.MIME_TYPE,
                    "audio/mp3");
            notificationMediaContentValues
                    .put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

            Uri newUri2 = getContentResolver().insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    notificationMediaContentValues);
            RingtoneManager.setActualDefaultRingtoneUri(RingtoneDeatilsActivity.this,
                    RingtoneManager.TYPE_NOTIFICATION, newUri2);

        } else {
            RingtoneManager.setActualDefaultRingtoneUri(RingtoneDeatilsActivity.this,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
        }

        Toast.makeText(RingtoneDeatilsActivity.this, "SMS Tone set successfully", Toast.LENGTH_SHORT).show();
    }



    // Only mode 1 (ringtones) is played; the current position wraps to 0 when out of range.
    public void playRingtone(int mode) {
        // Any other mode leaves the labels unchanged and creates no player, so mediaPlayer keeps
        // its previous value.
        if (mode==1){

            nameText.setText("RINGTONE");

            // e.g. with 10 tones, -1 and 10 both become 0, while 0 through 9 keep their value.
            if (this.position <= 0 || this.position >= RingtoneList.ringtones.length) {
                this.position=0;
            }
            // Shown 1-based: index 2 of 10 tones displays "3/10".
            counterText.setText((this.position + 1) + "/" + RingtoneList.ringtones.length);


            if (this.position>=RingtoneList.ringtones.length){
                this.position=0;
                mediaPlayer.release();
                playButton.setImageResource(R.drawable.pause);
                mediaPlayer = MediaPlayer.create(RingtoneDeatilsActivity.this, RingtoneList.ringtones[this.position]);
                mediaPlayer.start();
            }else{
                playButton.setImageResource(R.drawable.pause);
                // MediaPlayer.create builds and prepares a player for the resource id, so start()
                // can follow at once; the caller must already have released the previous player.
                mediaPlayer = MediaPlayer.create(RingtoneDeatilsActivity.this, RingtoneList.ringtones[this.position]);
                mediaPlayer.start();
            }
            paused=false;

        }
    }




    @Override
    public void onBackPressed() {
        mediaPlayer.release();
        paused = true;
        playButton.setImageResource(R.drawable.play);
        if (!paused) {
            mediaPlayer.pause();
            super.onBackPressed();
        }
        mediaPlayer.release();
        super.onBackPressed();
    }



    @Override
    public void onError(Ad ad, AdError adError) {

        // The error message is read only when the failing ad is adView, and the value is neither
        // stored nor shown.
        if(ad==adView) {

            adError.getErrorMessage();
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        if(ad==adView) {

        }

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }



    /**
     * Destroys the banner if one was set, clears the shared static interstitial holder and
     * releases the current player before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if(adView!=null) {

            adView.destroy();
            adView=null;
        }
        InterstitialAdHolder.interstitialAd=null;
        mediaPlayer.release();
        super.onDestroy();
    }
}
