/*
 * Handles the outcome of a contact-book operation as a Runnable. When resync is set, it starts a
 * new contact sync on the controller with the same listener. Otherwise it reports status 0 to the
 * listener, with success true only when the error is ERROR_NONE.
 */
package unnamed;

import com.dortatra.wcl.NABDefinitions;

public final class NabErrorCallbackTask implements Runnable {

    public final ContactSyncDialogController controller;
    public final boolean resync;
    public final StatusListener listener;
    public final NABDefinitions.NABError error;

    public NabErrorCallbackTask(ContactSyncDialogController controller, boolean resync, StatusListener listener, NABDefinitions.NABError error) {
        this.controller = controller;
        this.resync = resync;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        ContactSyncDialogController controller = this.controller;
        boolean resync = this.resync;
        StatusListener listener = this.listener;
        NABDefinitions.NABError error = this.error;
        if (!resync) {
            // Has no effect apart from throwing NullPointerException when the controller is null.
            controller.getClass();
            boolean z2 = true;
            if (error != NABDefinitions.NABError.ERROR_NONE) {
                z2 = false;
            }
            listener.onStatusChanged(0, z2);
            return;
        }
        controller.syncContacts(listener, false);
    }
}
