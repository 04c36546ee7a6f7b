/*
 * A contact's row id and display name, as shown and used by ContactAdapter.
 */
package ringtone.adapter;

public class ContactEntry {

	public int contactId = 0;
	public String name = "";

	public ContactEntry() {

	}
}
