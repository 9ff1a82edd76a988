package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

/**
 * This callback listener is executed when the group chat information is retrieved.
 */
public final class ShareWithGroupChatCallback implements ChatInfoListener {

    public final ShareWithActionActivity activity;

    public final CharSequence messageText;

    public ShareWithGroupChatCallback(ShareWithActionActivity ctx, CharSequence msg) {
        activity = ctx;
        messageText = msg;
    }

    @Override
    public final void onResult(GroupChatData chatData) {
        // Unused; only the UiTask below receives a mode, the fixed value 2.
        int mode = ShareWithActionActivity.NONE;
        ShareWithActionActivity activity = this.activity;

        // A null result is only logged, and the message is not shared.
        if (chatData == null) {
            UiLog.error(activity.logTag, "shareTextMessage.getGroupChatInfo", "Invalid group chat info!");
        } else {
            activity.getClass();

            // The group's chat opens with the text in its input, as shareTextMessage does for a
            // chatbot, and the share's loading dialog goes away.
            Runnable messageRef = () -> {
                Intent intent = DeviceUtils.isTablet()
                        ? IntentCreator.createTabNavGroupChatIntent(activity, chatData, 0, null, messageText, null)
                        : IntentCreator.createGroupChatOpenIntent(activity, chatData, 0, null, messageText, null);
                intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", activity.shouldGoToMessageTab());
                activity.startActivity(intent);
                activity.hideLoadingDialog();
            };

            // The listener may run off the UI thread, so sharing is handed to the UI thread.
            activity.runOnUiThread(messageRef);
        }
    }
}
