/*
 * Callback that contact list rows invoke on a tap, with one method per item kind. A contact item
 * tap also passes the chosen channel and the position.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Handles actions triggered from contact item views.
 */
public interface ContactActionHandler
{

    void onContactItemAction(@NonNull BaseContactsListItem item, @NonNull ContactChannel channel, int position);

    void onLocalItemAction(@NonNull BaseContactsListItem contact);

    void onChatbotItemAction(@NonNull BaseContactsListItem contact);
}
