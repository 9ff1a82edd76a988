package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The screen a ContactsController works for; its activity hosts the controller's messages. The
 * fragments that implement it already have this method.
 */
public interface ContactEditorCallbacks {
    @Nullable
    FragmentActivity getActivity();

    /**
     * A watched contact changed; null when the watched peer has no contact any more.
     */
    default void onContactUpdated(@Nullable Contact contact) {
        // Optional: screens that show no contact data ignore it.
    }

    /**
     * The photo of the contact with this id changed.
     */
    default void onContactPhotoChanged(long contactId) {
        // Optional: screens that show no contact photo ignore it.
    }

    /**
     * The watched contact was removed from the address book.
     */
    default void onContactRemoved() {
        // Optional: screens that can keep showing the last data ignore it.
    }
}
