/*
 * Robolectric tests of the contact picker, reached from the details screen of ringtone 2. The list
 * holds only contacts with a phone number, sorted by name, and a null cursor gives an empty list.
 * The search box refilters after 500 ms without changes. Touching a row stores the media-store URI
 * of the tone's copy as that contact's ringtone and then finishes the picker. Each test first
 * seeds four contacts through the provider that AppHost.install registers. Two nested providers
 * replace the contacts or media provider to force the failure cases.
 */
package com.belveria.erugrulringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.widget.ListAdapter;

import com.belveria.erugrulringtone.Activities.RingtoneDeatilsActivity;
import com.belveria.erugrulringtone.Activities.SelectContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import device.DeviceContentProvider;
import ringtone.adapter.ContactEntry;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() {
        AppHost.install();
        // Zoe, Anna and Hannah have a phone number and Bob does not. The insertion order differs
        // from the name order, so the order shown proves the sort.
        addContact("Zoe", 1);
        addContact("Bob", 0);
        addContact("Anna", 1);
        addContact("Hannah", 1);
    }

    /**
     * The insert goes through the app's content resolver, so the row lands in whichever provider
     * is registered under the contacts authority at that moment.
     */
    private static void addContact(String name, int hasPhoneNumber) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        values.put(Contacts.HAS_PHONE_NUMBER, hasPhoneNumber);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, values);
    }

    /** The contact list as the details screen's contact button opens it for ringtone 2. */
    private static SelectContactActivity openContacts() {
        RingtoneDeatilsActivity details = RingtoneDetailsTest.openDetails(2);
        // Granting both permissions before the click makes the contact button start the picker
        // instead of requesting them.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        details.contentButton.performClick();
        return AppHost.opened(details, SelectContactActivity.class);
    }

    /**
     * Reads the names through the adapter that is set on the list at call time, so after a search
     * it sees the replacement adapter that the search installs.
     */
    private static List<String> shown(SelectContactActivity activity) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = activity.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ContactEntry) adapter.getItem(i)).name);
        }
        return names;
    }

    @Test
    public void listsTheContactsWithAPhoneNumberByName() {
        // Bob is left out because his HAS_PHONE_NUMBER is 0.
        assertEquals(Arrays.asList("Anna", "Hannah", "Zoe"), shown(openContacts()));
    }

    /** A contacts provider that answers no cursor, as when it is unavailable. */
    public static class NoCursorContacts extends DeviceContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }
    }

    @Test
    public void showsAnEmptyListWhenTheContactsAnswerNoCursor() {
        // Registering this class under the contacts authority after setUp replaces the seeded
        // provider, so every contacts query answers null.
        Robolectric.setupContentProvider(NoCursorContacts.class, "com.android.contacts");
        assertEquals(0, shown(openContacts()).size());
    }

    @Test
    public void searchRefiltersCaseInsensitively500msAfterTheLastChange() {
        SelectContactActivity activity = openContacts();

        // "z" is replaced after 300 ms, so its search never runs. At 499 ms after "AN" the full
        // three-name list still shows. The 500th millisecond runs the search, which matches Anna
        // and Hannah in spite of the upper case.
        activity.searchEdit.setText("z");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        activity.searchEdit.setText("AN");
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(3, shown(activity).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("Anna", "Hannah"), shown(activity));
    }

    @Test
    public void touchingAContactGivesItTheRingtoneAndCloses() {
        SelectContactActivity activity = openContacts();

        // Row 1 of the sorted list Anna, Hannah, Zoe is Hannah.
        activity.listView.getChildAt(1).performClick();

        // The tone is copied to the cache directory as ringtone2. The contact's CUSTOM_RINGTONE
        // must be a URI whose last path segment is that file's media-store _id, and no other
        // contact may have one.
        long copyRow = RingtoneDetailsTest.mediaRowOf(activity, new File(activity.getCacheDir(), "ringtone2"));
        try (Cursor cursor = activity.getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts.DISPLAY_NAME, Contacts.CUSTOM_RINGTONE}, Contacts.CUSTOM_RINGTONE + " IS NOT NULL", null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Hannah", cursor.getString(0));
            assertEquals(copyRow, Long.parseLong(Uri.parse(cursor.getString(1)).getLastPathSegment()));
        }
        // The success toast is the message followed directly by the contact's name.
        assertEquals("Ringtone set successfullyHannah", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A media store that rejects every new row. */
    public static class RejectingMediaStore extends DeviceContentProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void aRejectedMediaStoreRowLeavesTheContactWithoutRingtoneAndThePickerOpen() {
        SelectContactActivity activity = openContacts();
        // Swapping the media store after the picker has opened makes the insert of the copy's row
        // answer null. No contact gets a ringtone, and the picker stays open.
        Robolectric.setupContentProvider(RejectingMediaStore.class, "media");

        activity.listView.getChildAt(1).performClick();

        try (Cursor cursor = activity.getContentResolver().query(Contacts.CONTENT_URI,
                null, Contacts.CUSTOM_RINGTONE + " IS NOT NULL", null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertFalse(activity.isFinishing());
    }
}
