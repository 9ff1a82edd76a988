/*
 * Callback kept by the contact profile screen; when notified, it passes the received boolean to
 * ActionRouter.handleCallStartFallback together with the stored fragment, request code and call
 * parameters.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.dortatra.wcl.URI;

public final class ProfileListener implements BlackListListener {

    public final ContactProfileFragment fragment;
    public final int requestCode;
    public final StartCallParams callParams;

    public ProfileListener(ContactProfileFragment id, int addressFilter, StartCallParams callTypeOrSelectedSim) {
        this.fragment = id;
        this.requestCode = addressFilter;
        this.callParams = callTypeOrSelectedSim;
    }

    @Override
    public final void onTransferUpdated(URI id, boolean statusBarHidden) {
        ActionType[] outgoingCall = ContactProfileFragment.DEFAULT_ACTIONS;
        ActionRouter.handleCallStartFallback(fragment, requestCode, statusBarHidden, callParams);
    }
}
