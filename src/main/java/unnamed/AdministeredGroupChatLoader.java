/*
 * Menu action, available only while PhoneNumberMatcher reports the SIM enabled, that requests the
 * administered group chats and passes the reply to a DeleteAccountGroupChatsCallback bound to the
 * fragment.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;

/**
 * @class AdministeredGroupChatLoader
 * @brief loads list of administered group chats
 */

public final class AdministeredGroupChatLoader extends CustomRequest.MenuAction {

    @Override
    public boolean isAvailable() {
        return PhoneNumberMatcher.isSimEnabled();
    }

    @Override
    public void handle(ResultForwardingFragment fragment) {
        // No request is made without a fragment whose activity is alive.
        if (fragment == null || !FragmentUtils.isActivityAlive(fragment.getActivity())) {
            return;
        }
        COMLibApp.comLibInstance().apis().groupChat().getAdministeredGroupChats(new DeleteAccountGroupChatsCallback(fragment));
    }
}
