package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Click on the balloon of a link message (LinkMessageViewHolder, IncomingLinkMessage), kind 0: the
 * link the balloon previews is opened. While the chat selects messages, taps belong to the
 * selection (the fragment's gesture detector) and open nothing.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final ChatMessageViewHolder<?> holder;
    public final int kind;

    public SettingsClickListener(@NonNull ChatMessageViewHolder<?> holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                MessageAdapter adapter = holder.animationHelper;
                if (adapter != null && adapter.selectionMode) {
                    return;
                }
                ChatbotMessageHelper.openUrl(holder.chatContext, holder.linkData.urlOriginal);
                return;
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Unsupported kind: " + kind));
        }
    }
}
