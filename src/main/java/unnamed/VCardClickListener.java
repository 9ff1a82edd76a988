package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chats.ui.messages.VCardFileMessage;

/**
 * Opens the vCard file of a message with several contacts when its contact count is clicked.
 */
public final class VCardClickListener implements View.OnClickListener {
    public final VCardFileMessage message;
    public final String path;

    public VCardClickListener(@NonNull VCardFileMessage message, @NonNull String path) {
        this.message = message;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        VCardUtils.openVCardFile(message.chatContext, path);
    }
}
