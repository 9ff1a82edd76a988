/*
 * Runnable that performs one of five small deferred jobs on a target object, picked by an integer
 * code. Code 0 refreshes an enriched call overlay's caller info, 1 reports a submitted report to
 * analytics and 2 refreshes a chatbot card message row. Code 3 finishes a content share
 * controller's setup, and any other code checks a host fragment's asset path. The target must have
 * the type its branch casts to, or run() throws ClassCastException.
 */
package unnamed;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.api.report.ReportGenericData;

public final class TaskRunnable22 implements Runnable {
    public TaskRunnable22(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((EnrichedCallOverlay) this.target).updateCallerInfo();
                return;
            case 1:
                AnalyticsManager.getInstance().onReportSubmitted((ReportGenericData) this.target);
                return;
            case 2:
                BaseChatMessage chatMessage = (ChatbotCardMessageView) this.target;
                // The row is refreshed only while the message view still has a binding, and the
                // refresh uses the view's stored adapter position.
                if (((ChatMessageStickerIncomingBinding) chatMessage.binding) != null) {
                    chatMessage.chatContext.messageAdapter.refreshItem(chatMessage.position);
                    return;
                }
                return;
            case 3:
                ContentShareController contentShareController = (ContentShareController) this.target;
                contentShareController.getClass();
                // Control is enabled now: as in the controller's constructor, its state listener is
                // dropped and the library events are subscribed (setupController runs once).
                ControlManager.getInstance().removeStateListener(contentShareController);
                contentShareController.setupController();
                return;
            default:
                HostFragment hostFragment = (HostFragment) this.target;
                hostFragment.getClass();
                AssetPathChecker.checkAssetPath(hostFragment);
                return;
        }
    }

    public final int action;
    public final Object target;
}
