/*
 * Lists contacts as single text rows and, when one is tapped, makes the ringtone chosen in the
 * hosting SelectContactActivity that contact's custom ringtone. The click copies the raw sound
 * resource at the activity's position into a file and looks that file up in the media store. If no
 * ringtone row exists for it yet, it registers the file there as a ringtone. It then writes the
 * file's content URI to the contact's CUSTOM_RINGTONE column and closes the activity. The context
 * serves both as a plain Context for building views and as the activity for its position,
 * resources and content resolver.
 */
package ringtone.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belveria.erugrulringtone.Activities.SelectContactActivity;
import com.belveria.erugrulringtone.R;

import app.playback.RingtoneList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter<ContactEntry> {

    public Context context;
    public ArrayList<ContactEntry> contacts;

    public ContactAdapter(Context context, int viewResourceId, ArrayList<ContactEntry> contactEntries) {
        super(context, viewResourceId, contactEntries);
        this.context = context;
        contacts = contactEntries;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view only gets its selector reset; a new TextView is still built and returned
        // below, so convertView is never reused.
        if (convertView != null) {
            convertView.setBackgroundResource(R.drawable.list_selector);
        }


        // Rows fill the list width and are 70 pixels tall, because layout params take raw pixels
        // here, not dp.
        AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 70);

        TextView tv = new TextView(context);
        tv.setLayoutParams(lParams);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setPadding(16, 0, 0, 0);
        tv.setTextSize(18f);
        tv.setShadowLayer(1, 1, 1, Color.BLACK);
        tv.setTextColor(0xffeeeeee);
        tv.setBackgroundResource(R.drawable.list_selector);
        tv.setText(contacts.get(position).name);
        // The entry is stored as the tag so the click handler reads the contact from the clicked
        // view rather than from the captured position.
        tv.setTag(contacts.get(position));

        tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The cast requires this adapter to be created with a SelectContactActivity as its
                // context; any other context throws ClassCastException on the first tap.
                SelectContactActivity activity = (SelectContactActivity) context;

                ContactEntry entry = (ContactEntry) v.getTag();

                int pos = activity.position;
                // The activity's position both names the file and indexes RingtoneList.rawIds:
                // position 3 gives the file "ringtone3", copied from rawIds[3].
                String fileName = "ringtone" + pos;
                ContentValues values = new ContentValues();
                File dir;

                // Ringtones go to a Ringtones folder on external storage when it is mounted, and
                // otherwise to the app's cache directory.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File sdCard = Environment.getExternalStorageDirectory();
                    dir = new File(sdCard, "Ringtones");
                } else {
                    dir = activity.getCacheDir();
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, fileName);
                // An existing file is reused as it is, so the raw resource is copied only the
                // first time a given position is chosen.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                    // Copies the resource in 1 KB chunks. Any failure deletes the partly written
                    // file and returns before the contact is touched or the activity closes.
                    try {

                        InputStream inputStream = activity.getResources().openRawResource(RingtoneList.rawIds[pos]);
                        FileOutputStream out = new FileOutputStream(file);

                        byte buf[] = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                        out.close();
                        inputStream.close();
                    } catch (Exception e) {
                        file.delete();
                        return;
                    }
                }

                //Cursor that queries media provider for searching in database
                Cursor cursor = activity.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media.DISPLAY_NAME,
                                MediaStore.Audio.Media.IS_RINGTONE

                        }, MediaStore.Audio.Media.DATA + " = ?",
                        new String[]{file.getAbsolutePath()}, null);

                // With a null cursor the media store is neither searched nor written, and only the
                // final contact update runs.
                if (cursor != null) {
                    int count = 0;

                    //For any entry in result
                    int idIndex = cursor
                            .getColumnIndex(MediaStore.Audio.Media._ID);
                    int dataIndex = cursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA);
                    int isRIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
                    // Each row for this path that is already flagged as a ringtone puts its
                    // content URI into CUSTOM_RINGTONE, built from the volume URI for the path
                    // plus the row id. If several rows match, the last one wins, and count records
                    // that at least one was found.
                    while (cursor.moveToNext()) {
                        String dataPath = cursor.getString(dataIndex);
                        if (cursor.getString(isRIndex) != null && cursor.getString(isRIndex).equals("1")) {
                            values.put(Contacts.CUSTOM_RINGTONE,
                                    Uri.withAppendedPath(
                                            MediaStore.Audio.Media
                                                    .getContentUriForPath(dataPath),
                                            cursor.getString(idIndex))
                                            .toString());
                            count = 1;
                        }
                    }
                    cursor.close();
                    if (count == 0) { // If not in the cp already than add it
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        Uri base = MediaStore.Audio.Media
                                .getContentUriForPath(file.getAbsolutePath());
                        ContentValues cv = new ContentValues();
                        // Any old row for the path is deleted before the insert, so the file ends
                        // up registered once, with IS_RINGTONE set.
                        activity.getContentResolver().delete(
                                base,
                                MediaStore.MediaColumns.DATA + "=?",
                                new String[]{file.getAbsolutePath()});
                        cv.put(MediaStore.MediaColumns.DATA,
                                file.getAbsolutePath());
                        cv.put(MediaStore.MediaColumns.TITLE, fileName);
                        cv.put(MediaStore.MediaColumns.SIZE, file.length());
                        cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);

                        Uri newUri2 = activity.getContentResolver().insert(MediaStore.Audio.Media
                                .getContentUriForPath(file.getAbsolutePath()), cv);
                        // If the insert returns no URI, the contact is left unchanged and the
                        // activity stays open.
                        if (newUri2 == null) {
                            return;
                        }
                        String uriString = newUri2.toString();

                        //Assing a ringtone
                        values.put(Contacts.CUSTOM_RINGTONE, uriString);
                        Log.i("LOG", "uriString: " + uriString);

                        activity.getContentResolver().update(Contacts.CONTENT_URI,
                                values,
                                Contacts._ID + " = " + entry.contactId, null);

                    }
                }

                // Applies the collected CUSTOM_RINGTONE to the Contacts rows whose _ID equals the
                // entry's id, which is concatenated into the selection as an integer.
                activity.getContentResolver().update(Contacts.CONTENT_URI,
                        values,
                        Contacts._ID + " = " + entry.contactId, null);

                // The contact's name is appended directly after the message text, with no
                // separator.
                Toast.makeText(activity, "Ringtone set successfully" + entry.name, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });

        return tv;
    }
}
