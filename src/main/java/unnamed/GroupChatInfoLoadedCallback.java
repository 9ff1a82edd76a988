/*
 * Receives group chat info for GroupChatFragment and decides whether to retry, apply the info, or
 * flag a blocked participant. Null data, or data whose URI has no username, leads to
 * scheduleRefresh; in the username case this happens only outside share mode. Otherwise the info
 * is stored and a UI update is posted. For chats that are not closed, the participants are then
 * checked against the blacklist.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.dortatra.wcl.GroupChatInfo;

public final class GroupChatInfoLoadedCallback implements ChatInfoListener {

    public final GroupChatFragment fragment;

    public GroupChatInfoLoadedCallback(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(GroupChatData groupChatData) {

        GroupChatFragment fragment = this.fragment;
        if (groupChatData == null) {
            UiLog.error(fragment.logTag, "onActivityCreated.getGroupChatInfo", "Invalid group chat info!");
            fragment.scheduleRefresh();
            return;
        }

        // An empty username skips applying the info altogether.
        if (TextUtils.isEmpty(groupChatData.uri.getUsername())) {
            if (!fragment.isShareMode()) {
                fragment.scheduleRefresh();
            }
            return;
        }

        // A type other than RCS is reported as an assertion, but processing continues with the
        // data.
        if (GroupChatInfo.GroupChatType.GC_TYPE_RCS != groupChatData.type) {
            StringBuilder sb = new StringBuilder();
            sb.append(fragment.logTag);
            sb.append(" - invalid group chat type = ");
            sb.append(groupChatData.type);
            UiLog.reportAssertException(new IllegalArgumentException(sb.toString()));
        }

        fragment.setGroupChatInfo(groupChatData);
        fragment.runOnUiThread(new DeferredUiAction(fragment, 2));
        // Closed chats skip the blacklist check.
        if (GroupChatInfo.GroupChatState.GC_STATE_CLOSED == groupChatData.state) {
            return;
        }

        for (GroupParticipant groupParticipant : groupChatData.participants) {
            // The first blocked participant posts one UI task and returns, so at most one such
            // task is posted per result.
            if (BlackListManager.getInstance().isPeerBlocked(groupParticipant.uri)) {
                fragment.runOnUiThread(new TaskRunnable20(fragment, 2));
                return;
            }
        }
    }
}
