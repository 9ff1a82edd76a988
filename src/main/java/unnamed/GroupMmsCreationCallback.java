/*
 * Reacts to the outcome of creating a group MMS chat. On success it submits two analytics reports,
 * logs the chat info and hands the rest of the work to the UI thread. On dismissal it logs the
 * cancellation and re-enables the done action.
 */
package unnamed;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class GroupMmsCreationCallback implements SelectionListener {

    public final FragmentHost fragment;

    public GroupMmsCreationCallback(FragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(GroupChatData GCData) {
        // The report receives the participant count minus one, so 4 participants give 3 and an
        // empty list would give -1.
        ReportGenericData data = UxReportFactory.chatGroupCreated("group-mms", GCData.participants.size() - 1, false, false);
        AnalyticsManager.getInstance().onReportSubmitted(data);
        // A second report, built by chatOpened(6, "new-message"), is submitted after the creation
        // report.
        data = UxReportFactory.chatOpened(6, "new-message");
        AnalyticsManager.getInstance().onReportSubmitted(data);
        ResultForwardingFragment fragment = this.fragment;
        String logTag = fragment.logTag;
        String msg = "performDoneAction.onGroupChatReady";
        StringBuilder sb = new StringBuilder();
        sb.append("onGroupChatReady. group chat info=");
        sb.append(GCData);
        UiLog.info(logTag, msg, sb.toString());
        // ActionRunnable18 receives this callback and the chat data and carries out the remaining
        // steps on the UI thread.
        fragment.runOnUiThread(new ActionRunnable18(2, this, GCData));

    }

    @Override
    public final void onDismissed() {
        ResultForwardingFragment fragment = this.fragment;
        UiLog.debug(fragment.logTag, "performDoneAction.onGroupChatCreationCanceled", "Group Chat Creation canceled");
        // Cancellation is also handed to the UI thread: the done action, disabled while the group
        // was being created, is enabled again so the user can retry.
        fragment.runOnUiThread(() -> this.fragment.toolbar.setMenuItemEnabled(R.id.action_done, true));
    }
}
