/*
 * Handles the result of resending a text history entry for ChatActionsController.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;

public final class ResendTextCallback implements MessageSendResultCallback {

    public final ChatActionsController owner;
    public final HistoryEntry entry;

    public ResendTextCallback(ChatActionsController owner, HistoryEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }
    @Override
    public final void onSuccess() {
        // Success only writes a debug log.
        String msg = owner.logTag;
        UiLog.debug(msg, "doResendTextAction.onTextMessageCanceled", "Text message canceled");
    }

    @Override
    public final void onError(int errorCode, @NonNull String errorReason) {
        // On error, the failure goes to analytics, the controller's callback gets
        // onMessageSent(true), and the entry is removed through the controller.
        ChatActionsController controller = owner;
        controller.triggerAnalyticEvent(errorCode, errorReason);
        ChatActionsCallback lc = controller.callbackController;
        lc.onMessageSent(true);
        controller.removeEntry(entry);
    }
}
