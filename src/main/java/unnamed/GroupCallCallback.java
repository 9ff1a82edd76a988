package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;

/**
 * Opens the group chat of a file transfer notification once the group info has been loaded, with
 * the transfer id and the dialogs the chat must confirm first (whitelist, size warning), as the
 * one-to-one branch of NotificationBroadcastReceiver does.
 */
public final class GroupCallCallback implements ChatInfoListener {
    public final int fileTransferId;
    public final boolean isWhitelisted;
    public final boolean needWarning;

    public GroupCallCallback(int fileTransferId, boolean isWhitelisted, boolean needWarning) {
        this.fileTransferId = fileTransferId;
        this.isWhitelisted = isWhitelisted;
        this.needWarning = needWarning;
    }

    @Override
    public void onResult(@Nullable GroupChatData groupChatData) {
        if (groupChatData == null) {
            UiLog.warn("NotificationBroadcastReceiver", "requestGroupChatInfo.onResult", "Invalid group chat info!");
            return;
        }
        final Context context = COMLibApp.getContext();
        final Intent chatIntent = IntentCreator.INSTANCE.createGroupChatIntent(context, groupChatData);
        chatIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_FILE_TRANSFER_ID", fileTransferId);
        chatIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WHITELIST_DIALOG", !isWhitelisted);
        chatIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_SHOW_WARNING_SIZE_DIALOG", needWarning);
        // Started from a broadcast receiver context, so the activity needs a new task.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chatIntent);
    }
}
