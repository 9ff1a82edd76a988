/*
 * Runnable that performs one of four fragment updates chosen by an integer, casting its stored
 * fragment to the type that update needs. A wrong pairing of id and fragment throws
 * ClassCastException, and an id outside 0 to 3 does nothing. The group chat update registers for
 * presence when that feature is on, then subscribes, redraws the header and refreshes the input
 * helper when one exists.
 */
package unnamed;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;
import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.GroupChatInfo;

public final class DeferredUiAction implements Runnable {
    public final int actionId;
    public final ResultForwardingFragment target;

    public DeferredUiAction(ResultForwardingFragment fragment, int value) {
        this.actionId = value;
        this.target = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResultForwardingFragment resultForwardingFragment = this.target;
        // The action ids are fixed by the code that creates these: 0 contact profile, 1 call, 2
        // group chat, 3 bind contact.
        switch (this.actionId) {
            case 0:
                ActionType[] actionTypeArr = ContactProfileFragment.DEFAULT_ACTIONS;
                ContactProfileFragment contactProfileFragment = (ContactProfileFragment) resultForwardingFragment;
                contactProfileFragment.getClass();
                // The mark-as-non-junk menu item is shown only while at least one of the profile's
                // conversations is junk.
                boolean isJunk = JunkManager.isAnyConversationJunk(contactProfileFragment.contactUris);
                contactProfileFragment.toolbar.setMenuItemVisibility(R.id.action_mark_as_non_junk, isJunk);
                return;
            case 1:
                ((CallsOngoingControlFragment) resultForwardingFragment).refreshCallState();
                return;
            case 2:
                GroupChatFragment groupChatFragment = (GroupChatFragment) resultForwardingFragment;
                groupChatFragment.getClass();
                // Registration as a presence listener depends on the presence profile feature, but
                // subscribing and the header update run either way.
                if (ServiceFeatures.isPresenceProfileEnabled()) {
                    ((PresenceManagerImpl) PresenceManager.getInstance()).addPresenceListener(groupChatFragment);
                }
                groupChatFragment.subscribePresence();
                groupChatFragment.updateHeader();
                InputHelper messageProvider = groupChatFragment.inputHelper;
                // The input helper or the chat info may still be null; in that case the refresh is
                // skipped.
                if (messageProvider != null) {
                    GroupChatData groupChatInfo2 = groupChatFragment.groupChatInfo;
                    if (groupChatInfo2 != null) {
                        // Only refresh while the group chat is neither closed nor a pending invitation
                        GroupChatInfo.GroupChatState state = groupChatInfo2.state;
                        if (GroupChatInfo.GroupChatState.GC_STATE_CLOSED != state && GroupChatInfo.GroupChatState.GC_STATE_INVITED != state) {
                            messageProvider.refresh();
                        }
                    }
                }
                return;
            case 3:
                ((ContactProfileFragment) resultForwardingFragment).bindContact();
                return;
        }
    }
}
