/*
 * Binds a chat file-transfer message layout that has no bound variables. The public constructor
 * asks ViewDataBinding.mapBindings to collect 21 views: the root goes in slot 0 and the ids in
 * sViewsWithIds fill slots 1 to 20. The private constructor casts each slot to its view type and
 * hands it to ChatMessageBindingBase. mDirtyFlags is the only state, and it is read and written
 * under the binding's monitor: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatFileTransferBinding extends ChatMessageBindingBase {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 has no entry because it holds
     * the root, which is why mapBindings is asked for 21 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_contact_avatar, 1);
        sViewsWithIds.put(R.id.tv_gc_contact_name, 2);
        sViewsWithIds.put(R.id.ll_message_wrapper, 3);
        sViewsWithIds.put(R.id.tv_vvm_status, 4);
        sViewsWithIds.put(R.id.rl_player_container, 5);
        sViewsWithIds.put(R.id.iv_play_pause_audio, 6);
        sViewsWithIds.put(R.id.sb_audio_player_seekbar, 7);
        sViewsWithIds.put(R.id.tv_audio_player_time, 8);
        sViewsWithIds.put(R.id.bt_file_transfer_accept, 9);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 10);
        sViewsWithIds.put(R.id.pb_ft_progressbar, 11);
        sViewsWithIds.put(R.id.bt_file_transfer_resume, 12);
        sViewsWithIds.put(R.id.tv_vvm_message, 13);
        sViewsWithIds.put(R.id.ll_message_info_container, 14);
        sViewsWithIds.put(R.id.tv_file_transfer_file_size, 15);
        sViewsWithIds.put(R.id.tv_file_transfer_message, 16);
        sViewsWithIds.put(R.id.tv_message_status, 17);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 18);
        sViewsWithIds.put(R.id.tv_message_time, 19);
        sViewsWithIds.put(R.id.tv_message_sent_status, 20);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public ChatFileTransferBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ChatFileTransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not in slot order.
        // Changing the id table or this list must keep each cast matching its view; for example,
        // slot 3 is the ChatMessageBalloonView and slot 0 is the root RelativeLayout.
        super(bindingComponent, root,
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[12],
                (ImageView) bindings[1],
                (ImageView) bindings[6],
                (ChatMessageBalloonView) bindings[3],
                (ProgressWheel) bindings[11],
                (RelativeLayout) bindings[0],
                (SeekBar) bindings[7],
                (FontTextView) bindings[8],
                (FontTextView) bindings[15],
                (FontTextView) bindings[16],
                (FontTextView) bindings[2],
                (FontTextView) bindings[20],
                (ImageView) bindings[18],
                (WMCLottieView) bindings[17],
                (FontTextView) bindings[19],
                (FontTextView) bindings[13],
                (FontTextView) bindings[4]);
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No binding depends on a variable, so a pass just clears the flags; the lock keeps
            // this write ordered with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as a pending binding.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object data, int flag) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id by returning true, but stores nothing.
        return true;
    }
}
