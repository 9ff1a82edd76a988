package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.Collections;
import java.util.Set;

/**
 * Told when contacts of the address book change: a listener subscribed to some contacts with
 * ContactManager.subscribeSpecificContactChanges hears of them from the address book events
 * manager (AndroidAddressBookEventsManager.dispatchChanges in Android mode).
 * <br><br>
 * A listener overrides the calls it cares for; each of the others hands its change on to the
 * broader one, down to onRefresh, which every listener implements.
 */
public interface ContactChangeListener {

    /**
     * The contacts must be shown again as a whole.
     */
    @WorkerThread
    void onRefresh();

    /**
     * Contacts were added, removed or modified.
     */
    @WorkerThread
    default void onContactsChanged(@NonNull Set<Long> addedIds, @NonNull Set<Long> removedIds, @NonNull Set<Long> modifiedIds) {
        onRefresh();
    }

    /**
     * The contact with this id changed.
     */
    @WorkerThread
    default void onContactChanged(long contactId) {
        onContactsChanged(Collections.<Long>emptySet(), Collections.<Long>emptySet(), Collections.singleton(contactId));
    }

    /**
     * The contact changed and now has contactId; previousId is the id it had before (the same
     * one when only its data changed).
     */
    @WorkerThread
    default void onContactChanged(long contactId, long previousId) {
        onContactChanged(contactId);
    }

    /**
     * The contact with this id no longer exists.
     */
    @WorkerThread
    default void onContactRemoved(long contactId) {
        onContactsChanged(Collections.<Long>emptySet(), Collections.singleton(contactId), Collections.<Long>emptySet());
    }
}
