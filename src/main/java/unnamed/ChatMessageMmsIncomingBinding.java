/*
 * Concrete binding for an incoming MMS chat item that passes its views up to
 * FileTransferItemBinding and keeps one dirty-flag word. invalidateAll sets the flag and requests
 * a rebind, hasPendingBindings reports it, and executeBindings clears it without writing to any
 * view, so the views keep whatever values other code gives them. Every access to the flag is
 * synchronized on the binding itself. Field changes and variables are never recorded.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageMmsIncomingBinding extends FileTransferItemBinding {
    /**
     * A value of 1 marks a pending rebind and 0 marks none; each method below reads or writes it
     * inside synchronized(this).
     */
    public long mDirtyFlags;
    /**
     * Maps each layout view id to its own slot number, from 1 to 21, using ids from the app's
     * generated R class.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.iv_contact_avatar, 1);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_gc_contact_name, 2);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.rl_message_wrapper, 3);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.ll_message_wrapper, 4);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.rl_pending_container, 5);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_file_transfer_pending_title, 6);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.actions_container, 7);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.bt_file_transfer_accept, 8);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.bt_file_transfer_cancel, 9);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.pb_ft_progressbar, 10);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.bt_file_transfer_failed, 11);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_file_transfer_pending_expire_date, 12);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_file_transfer_pending_size, 13);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.rv_mms_body, 14);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.bt_file_transfer_resume, 15);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.ll_message_info_container, 16);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_file_transfer_message, 17);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_message_status, 18);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_message_sim_card_info, 19);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_message_time, 20);
        ChatMessageMmsIncomingBinding.sViewsWithIds.put(R.id.tv_message_sent_status, 21);
    }

    public ChatMessageMmsIncomingBinding(Object bindingComponent, View root, FrameLayout actionsContainer,
            ImageView acceptButton, ImageView cancelButton, ImageView failedButton, ImageView resumeButton,
            ImageView contactAvatar, LinearLayout messageInfoContainer, ChatMessageBalloonView messageWrapper,
            ProgressWheel progressWheel, RelativeLayout messageWrapperLayout, RelativeLayout pendingContainer,
            RecyclerView mmsBody, FontTextView fileTransferMessage, FontTextView pendingExpireDate,
            FontTextView pendingSize, FontTextView pendingTitle, FontTextView contactName, FontTextView sentStatus,
            ImageView simCardInfo, WMCLottieView messageStatus, FontTextView messageTime) {
        // Arguments must stay in the order FileTransferItemBinding's constructor expects: several
        // neighbouring parameters share a type, such as ImageView or FontTextView, so a swap would
        // still compile.
        super(bindingComponent, root, actionsContainer, acceptButton, cancelButton, failedButton, resumeButton,
                contactAvatar, messageInfoContainer, messageWrapper, progressWheel, messageWrapperLayout,
                pendingContainer, mmsBody, fileTransferMessage, pendingExpireDate, pendingSize, pendingTitle,
                contactName, sentStatus, simCardInfo, messageStatus, messageTime);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is set before the rebind is requested, so hasPendingBindings already
            // returns true by the time the rebind is scheduled.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, not only 1.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returning false means a change in an observed field never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only the flag is reset and no view is written, so a rebind changes nothing on
            // screen.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object o) {
        // Every variable id is reported as handled, but nothing is stored, so executeBindings has
        // no value to apply.
        return true;
    }
}
