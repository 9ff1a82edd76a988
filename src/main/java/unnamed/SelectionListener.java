/*
 * Callback for a group-chat picker: an item is chosen or the picker is dismissed.
 */
package unnamed;

public interface SelectionListener
{

	void onDismissed();

    void onItemSelected( GroupChatData data );

}
