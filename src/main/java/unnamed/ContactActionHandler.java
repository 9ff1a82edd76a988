package unnamed;

import androidx.annotation.NonNull;

/**
 * Handles actions triggered from contact item views.
 */
public interface ContactActionHandler
{

    /**
     * Called for an action on an item through the given channel at its list position.
     */
    void onItemAction(@NonNull ListItem2 item, @NonNull ContactChannel channel, int position);

    void onItemSelected(@NonNull ListItem2 contact);

    void onItemDeselected(@NonNull ListItem2 contact);
}
