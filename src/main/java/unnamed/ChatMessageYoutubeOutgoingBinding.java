/*
 * Data-binding class for an outgoing YouTube chat message row. It hands the row's views to
 * ImageBinding and tracks only whether a rebind is pending. It binds no variables and observes no
 * fields, so executeBindings just clears the dirty flag, invalidateAll sets it and asks for a
 * rebind, and hasPendingBindings reports it. All reads and writes of the flag lock on the
 * instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageYoutubeOutgoingBinding
        extends ImageBinding {
    /**
     * Maps each listed layout view id to an index from 1 to 10 and is filled once in the static
     * initializer.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. Only 0 and 1 are written here, always under the instance
     * lock.
     */
    public long dirtyFlags;

    public ChatMessageYoutubeOutgoingBinding(Object obj, View rootView, ImageView chatMessageStatusIcon, ImageView chatMessageSelectCheckbox, OverlayImageView chatMessageYoutubeThumbnail, ChatMessageBalloonView chatMessageBalloonContainer, ProgressWheel chatMessageFileTransferProgress, RelativeLayout chatMessageTextContainer, FontTextView chatMessageTimeText, ImageView chatMessageEncryptionIcon, WMCLottieView chatMessageYoutubeTranscriptionLoader, FontTextView chatMessageYoutubeTranscriptionText) {
        super(obj, rootView, chatMessageStatusIcon, chatMessageSelectCheckbox, chatMessageYoutubeThumbnail, chatMessageBalloonContainer, chatMessageFileTransferProgress, chatMessageTextContainer, chatMessageTimeText, chatMessageEncryptionIcon, chatMessageYoutubeTranscriptionLoader, chatMessageYoutubeTranscriptionText);
    }

    static {
        VIEW_IDS.put(R.id.ll_message_wrapper, 1);
        VIEW_IDS.put(R.id.iv_youtube_video_preview, 2);
        VIEW_IDS.put(R.id.pb_ft_progressbar, 3);
        VIEW_IDS.put(R.id.bt_file_transfer_resume, 4);
        VIEW_IDS.put(R.id.ll_message_info_container, 5);
        VIEW_IDS.put(R.id.tv_message_time, 6);
        VIEW_IDS.put(R.id.tv_message_sim_card_info, 7);
        VIEW_IDS.put(R.id.tv_message_status, 8);
        VIEW_IDS.put(R.id.iv_broadcast_info, 9);
        VIEW_IDS.put(R.id.tv_message_read_status, 10);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Runs after the lock is released. The flag is already 1, so hasPendingBindings reports
        // true until executeBindings resets it.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // With no observed fields, every change notification is reported as not handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and ignores the value.
        return true;
    }
}
