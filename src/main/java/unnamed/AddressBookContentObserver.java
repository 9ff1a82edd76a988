/*
 * Turns contact content changes into throttled address book checks by calling scheduleEvent on the
 * owning events manager's observerHandler. It does this only while READ_CONTACTS is granted, and
 * listener must be set before the first change arrives.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

public final class AddressBookContentObserver extends ContentObserver {

    public ContentResolver contentResolver;
    public boolean monitoring;
    public ContactsChangeListener listener;

    public interface ContactsChangeListener {
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The listener must be an AndroidAddressBookEventsManager, or the cast throws.
        AndroidAddressBookEventsManager eventsManager = (AndroidAddressBookEventsManager) listener;
        // Fails fast with a NullPointerException when no listener was set.
        eventsManager.getClass();

        // Without contacts permission the change is dropped, so no check is scheduled at all.
        if (!PermissionUtils.areAllPermissionsGranted(Manifest.permission.READ_CONTACTS))
            return;

        UiLog.debug("AndroidAddressBookEventsManager", "onUpdate", "");
        // The handler ignores this call while a check is already pending, so a burst of changes
        // gives one check.
        eventsManager.observerHandler.scheduleEvent();

    }

    public AddressBookContentObserver(Handler handler) {
        super(handler);
    }
}
