/*
 * Action listener that is enabled, and so editable, only in NAB mode once ContactManager reports a
 * finished status; resetting does nothing.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.ContactManager;

public final class ContactAvailabilityCheck extends ActionPanel.ActionListener {
    @Override
    public final boolean isEditable() {
        return isEnabled();
    }

    @Override
    public final boolean isEnabled() {
        boolean z = false;
        // A null status counts as not finished.
        if (ContactUtils2.isNabMode()) {
            ProgressStatus progress = ContactManager.getInstance().getStatus();
            if (progress != null && progress.isFinished) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void onReset() {
    }
}
