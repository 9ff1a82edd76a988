package unnamed;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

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

            Runnable messageRef = new UiTask(activity, chatData, 2, messageText);

            // The listener may run off the UI thread, so sharing is handed to the UI thread.
            activity.runOnUiThread(messageRef);
        }
    }
}
