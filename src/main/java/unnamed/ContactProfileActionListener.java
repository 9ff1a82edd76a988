/*
 * When an address finishes loading, hands the loaded tel value and phone name, with the fixed
 * value 1, to a content load task that the profile fragment runs on its UI thread.
 */
package unnamed;

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;

public final class ContactProfileActionListener implements AddressCallback {
    public final ContactProfileFragment fragment;

    public ContactProfileActionListener(ContactProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressLoaded(final String phoneUri, final String phoneName, final String tel) {
        ActionType[] defaultActions = ContactProfileFragment.DEFAULT_ACTIONS;
        ResultForwardingFragment forwardingFragment = fragment;
        int i = 1;
        forwardingFragment.runOnUiThread(new MmsContentLoadTask(forwardingFragment, tel, i, phoneName));
    }
}
