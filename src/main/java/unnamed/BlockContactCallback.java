/*
 * Listener for the outcome of a blacklist operation on a contact. On success it checks that the
 * returned URI names the same user, then posts a BlockContactTask to the profile fragment's UI
 * thread. A username mismatch goes to the crash reporter, and failed operations do nothing.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.dortatra.wcl.URI;

public final class BlockContactCallback implements BlackListListener {
    public final ContactProfileFragment fragment;
    public final Peer contact;
    public final int requestCode;
    public final String source;

    public BlockContactCallback(int requestCode, Peer peer, ContactProfileFragment contactProfileFragment,
                         String source) {
        this.fragment = contactProfileFragment;
        this.contact = peer;
        this.requestCode = requestCode;
        this.source = source;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean success) {
        ActionType[] actionTypeArr = ContactProfileFragment.DEFAULT_ACTIONS;
        this.fragment.getClass();
        if (success) {
            if (uri.getUsername().equals(this.contact.username)) {
                // The same request code, contact, fragment and source are handed on, so the task
                // can finish the block on the main thread.
                this.fragment.runOnUiThread(new BlockContactTask(this.requestCode, this.contact, this.fragment, this.source));
            } else {
                CrashReporter.report("block operation invalid uri");
            }
        }
    }
}
