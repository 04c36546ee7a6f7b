package app.ringtone.common.search;

import com.belveria.erugrulringtone.Activities.SelectContactActivity;

import ringtone.adapter.ContactAdapter;

/**
 * The contact search, posted 500 ms after the last change to the search box: it shows the
 * contacts whose names hold the box's text.
 */
public class SearchRunnable implements Runnable {
    public final SelectContactActivity activity;

    public SearchRunnable(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contactAdapter = new ContactAdapter(activity, activity.position,
                activity.filterContacts(activity.searchEdit.getText().toString()));
        activity.listView.setAdapter(activity.contactAdapter);
    }
}
