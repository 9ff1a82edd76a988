package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * UI step of a chatbot transfer status change; kind picks the screen. Kind 3: the chatbot details
 * screen got an incoming (non failed) status for its bot, i.e. the bot's thread is gone: as the
 * chatbot chat screen does (FragmentActionRunnable kind 1), the home screen is opened and the
 * details screen's activity finished.
 */
public final class TransferStatusRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TransferStatusRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            final ChatbotDetailsFragment fragment = (ChatbotDetailsFragment) target;
            final FragmentActivity activity = fragment.getActivity();
            // The fragment may be detached by the time this runs.
            if (activity == null) {
                UiLog.error(fragment.logTag, "onChatbotDownloadFailed.runOnUiThread",
                        "Invalid activity, unable to close chatbot details.");
                return;
            }
            activity.startActivity(IntentCreator.INSTANCE.createRecentTabIntent(activity));
            activity.finish();
        } else {
            ConsoleLogger.reportIllegalState("TransferStatusRunnable: unknown kind " + kind);
        }
    }
}
