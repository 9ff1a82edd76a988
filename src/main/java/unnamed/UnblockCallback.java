/*
 * Acts on the result of an unblock request made before opening a single chat from an external
 * intent. On failure it logs and closes the activity. On success it starts the stored intent and
 * then closes. The activity finishes in both cases.
 */
package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.dortatra.wcl.URI;

public final class UnblockCallback implements BlackListListener {
    public final ExternalIntentReceiverActivity activity;
    public final Intent intent;

    public UnblockCallback(ExternalIntentReceiverActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean success) {
        String[] allowedKeyboardPackages = ExternalIntentReceiverActivity.allowedKeyboardPackages;
        ExternalIntentReceiverActivity activity = this.activity;
        if (!success) {
            UiLog.debug(activity.logTag, "processStartSingleChatIntent",
                    "unblock rejected");
            activity.finish();
            return;
        }
        // The intent is started before finish, so it launches while the activity is still alive.
        activity.internalStartActivity(intent);
        activity.finish();
    }
}
