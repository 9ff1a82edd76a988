/*
 * Concrete binding for the outgoing file transfer row, whose single bound value is the balloon
 * size. setItem and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears the flags under the lock. When either bit is set, it applies item's width and
 * height to the balloon through ChatBalloonStyler, or 0 by 0 when item is null.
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

public final class ChatMessageFileTransferOutgoingBindingImpl extends ChatMessageFileTransferOutgoingBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Bit 1 marks a new item and bit 2 a full invalidation; the field is read and written only
     * inside synchronized blocks.
     */
    public long dirtyFlags;

    @Override
    public final void setItem(@Nullable BalloonSize item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 3 is the variable id of item, the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setItem that runs during
            // this pass leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BalloonSize balloonSize = this.item;
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so the size is applied even
        // if item was never set, in that case as 0 by 0.
        long changed = dirtyFlags & 3;
        int width;
        int height;
        if (changed != 0 && balloonSize != null) {
            width = balloonSize.width;
            height = balloonSize.height;
        } else {
            width = 0;
            height = 0;
        }
        if (changed != 0) {
            ChatBalloonStyler.applySize(this.balloon, width, height);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending item bit is replaced; bit 2 alone still
            // passes the mask of 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        if (3 == variableId) {
            // The cast throws ClassCastException for a value that is not a BalloonSize; null
            // passes through.
            setItem((BalloonSize) variable);
        } else {
            // Any other id is reported back to the caller as not handled.
            z = false;
        }
        return z;
    }

    static {
        // Thirteen view ids are mapped to the indexes 2 to 14; no id maps to 1.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_file_transfer_preview, 2);
        viewIdMap.put(R.id.tv_filename, 3);
        viewIdMap.put(R.id.bt_file_transfer_cancel, 4);
        viewIdMap.put(R.id.bt_file_transfer_accept, 5);
        viewIdMap.put(R.id.pb_ft_progressbar, 6);
        viewIdMap.put(R.id.bt_file_transfer_resume, 7);
        viewIdMap.put(R.id.ll_message_info_container, 8);
        viewIdMap.put(R.id.tv_file_transfer_message, 9);
        viewIdMap.put(R.id.tv_message_time, 10);
        viewIdMap.put(R.id.tv_message_sim_card_info, 11);
        viewIdMap.put(R.id.tv_message_status, 12);
        viewIdMap.put(R.id.iv_broadcast_info, 13);
        viewIdMap.put(R.id.tv_message_read_status, 14);
    }

    public ChatMessageFileTransferOutgoingBindingImpl(Object bindingComponent, View root, ImageView file_transfer_icon, ImageView iv_broadcast_info, ImageView message_read_status_icon, ImageView message_status_icon, OverlayImageView iv_file_transfer_preview, ChatMessageBalloonView bubble_debug, ProgressWheel rounded_progress_bar, RelativeLayout message_info_container, FontTextView message_time, FontTextView message_sim_card_info, FontTextView message_status, ImageView profile_picture, WMCLottieView file_transfer_message_time, FontTextView file_transfer_label) {
        super(bindingComponent, root, file_transfer_icon, iv_broadcast_info, message_read_status_icon, message_status_icon, iv_file_transfer_preview, bubble_debug, rounded_progress_bar, message_info_container, message_time, message_sim_card_info, message_status, profile_picture, file_transfer_message_time, file_transfer_label);
    }
}
