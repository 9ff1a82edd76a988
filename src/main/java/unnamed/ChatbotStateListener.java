/*
 * Handles vCard action callbacks for a ResultForwardingFragment. A successful save posts an
 * OverlayDismissTask to the UI thread, deletes are ignored, and error codes are turned into
 * SessionHelper notifications.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ChatbotStateListener implements VCardActionCallback {
    public final ResultForwardingFragment host;

    public ChatbotStateListener(ResultForwardingFragment host) {
        this.host = host;
    }

    @Override
    public void onFileSaved(@NonNull String path, boolean result) {
        // A failed save does nothing.
        if (result) {
            this.host.runOnUiThread(new OverlayDismissTask(this.host, path, 1));
        }
    }

    @Override
    public void onFileDeleted(@NonNull String path, boolean result) {
    }

    @Override
    public void onError(int e, @NonNull String message) {
        // Code -1 is ignored. Codes 0, 1 and 3 send a chatbot_stop change, and 2 refreshes the
        // list. Any other value is reported through UiLog as an IllegalArgumentException and
        // changes nothing else.
        switch (e) {
            case -1:
                return;
            case 0:
            case 1:
            case 3:
                SessionHelper.INSTANCE.notifyChange(this.host, "chatbot_stop");
                return;
            case 2:
                SessionHelper.INSTANCE.notifyListChange(this.host);
                return;
            default:
                UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(e, "Unsupported SubscribeState value: ")));
                return;
        }
    }
}
