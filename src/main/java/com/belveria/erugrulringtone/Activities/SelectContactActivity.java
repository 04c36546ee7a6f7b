/*
 * Lists the device contacts that have a phone number, sorted by display name, in a ListView whose
 * ContactAdapter also gets the ringtone index from the "position" extra. Typing in the search box
 * is debounced: each change cancels the pending SearchRunnable and reposts it 500 ms later, so it
 * runs only once typing pauses. filterContacts does a case-insensitive substring match over
 * contacts and stores the result in filteredContacts as well as returning it.
 */
package com.belveria.erugrulringtone.Activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import app.ringtone.common.search.SearchRunnable;

import ringtone.adapter.ContactAdapter;
import ringtone.adapter.ContactEntry;

import com.belveria.erugrulringtone.R;

import java.util.ArrayList;

public class SelectContactActivity extends Activity {

    public ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
    public ArrayList<ContactEntry> filteredContacts;
    public ListView listView;
    public EditText searchEdit;
    public Handler handler;
    public int position = 0;
    public Runnable searchRunnable;
    public ContactAdapter contactAdapter;

    /**
     * Upper-cases both sides so matching ignores case, e.g. "an" matches "Hannah" and "ANDY", and
     * an empty search text matches every contact. Each call builds a new list that keeps the
     * original order.
     */
    public ArrayList<ContactEntry> filterContacts(String searchText) {
        filteredContacts = new ArrayList<>();
        searchText = searchText.toUpperCase();
        for (int i = 0; i < contacts.size(); i++) {
            String contactName = contacts.get(i).name;
            contactName = contactName.toUpperCase();
            if (contactName.contains(searchText)) {
                filteredContacts.add(contacts.get(i));
            }
        }
        return filteredContacts;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycontacts);
        listView = findViewById(R.id.list);
        searchEdit = findViewById(R.id.txt_search);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);

        ArrayList<ContactEntry> contactDetails = new ArrayList<>();

        // A null projection asks for all columns, and the sort order "display_name" is the
        // DISPLAY_NAME column, so rows come back alphabetical by that column.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // Contacts whose HAS_PHONE_NUMBER is not "1" are left out.
                if (hasPhone != null) {
                    if (hasPhone.equals("1")) {
                        ContactEntry contactEntry = new ContactEntry();
                        // The provider returns _ID as a decimal string, and it is stored here as
                        // an int.
                        contactEntry.contactId = Integer.parseInt(contactId);
                        contactEntry.name = name;
                        contactDetails.add(contactEntry);

                    }
                }
            }
            cursor.close();
        }
        // contacts is assigned only after the cursor loop, so it holds the full list before the
        // adapter is built.
        contacts = contactDetails;
        contactAdapter = new ContactAdapter(this, position, contacts);
        listView.setAdapter(contactAdapter);
        listView.setTextFilterEnabled(true);

        handler = new Handler();
        searchRunnable = new SearchRunnable(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending runnable first makes rapid typing restart the 500 ms wait
                // instead of queuing one search per keystroke.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 500);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
}
