/*
 * Shares one file from a chat fragment. It resolves the request's path and type to a Uri, builds a
 * share intent and starts it. On each of its three failures it shows the action-can't-be-started
 * snackbar.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanretix.android.cmail.R;

public final class ShareFileTask implements Runnable {
    public final BaseChatFragment activity;
    public final SimpleResourceObject shareRequest;

    public ShareFileTask(BaseChatFragment activity, SimpleResourceObject shareRequest) {
        this.activity = activity;
        this.shareRequest = shareRequest;
    }

    @Override
    public final void run() {
        BaseChatFragment activity = this.activity;
        String path = shareRequest.mResource;
        String contentType = shareRequest.mType;

        // Both path and content type must be non-empty; otherwise only the snackbar is shown, with
        // no log.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(contentType)) {
            Uri uri = FileAccess.instance.getUri(path, contentType);
            // A null Uri is logged as an error and ends the task before any intent is built.
            if (uri == null) {
                UiLog.error(activity.logTag, "shareFile", "Failed to get external uri for file | path: " + path);
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity.getActivity());
                return;
            }

            // The returned instance is not used.
            TypingNotificationHelper.getSharedInstance();
            Intent shareIntent = IntentCreator.INSTANCE.createShareIntentForUri(uri, contentType);
            // A false result from safeStartActivity is logged as a warning with the intent before
            // the snackbar.
            if (!AppUtils.safeStartActivity(activity, shareIntent)) {
                UiLog.warn(activity.logTag, "shareFile", "No application to handle intent. " + shareIntent);
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity.getActivity());
            }
        } else {
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity.getActivity());
        }
    }
}
