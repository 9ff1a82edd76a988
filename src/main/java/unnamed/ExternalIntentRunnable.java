/*
 * Runs one of two dialog actions for the activity. With withCallback true it shows the file
 * processing dialog and hands it callback; otherwise it hides the downloading remote resources
 * dialog and callback goes unused.
 */
package unnamed;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;

/**
 * Runnable that shows (or removes) the file processing dialog.
 */
public final class ExternalIntentRunnable implements Runnable {

    public final ExternalIntentReceiverActivity activity;
    public final boolean withCallback;
    public final Refreshable callback;

    public ExternalIntentRunnable(ExternalIntentReceiverActivity activity, boolean withCallback,
            Refreshable callback) {
        this.activity = activity;
        this.withCallback = withCallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (withCallback) {
            FileOperationHelper.showFileProcessingDialog(activity, callback);
        } else {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(activity);
        }
    }
}
