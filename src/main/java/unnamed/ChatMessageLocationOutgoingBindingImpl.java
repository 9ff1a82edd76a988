/*
 * Concrete data binding for an outgoing location message row that binds no variables. It only
 * tracks a dirty flag, so the data-binding rebind cycle can be requested, run and finished. The
 * static table records layout view ids with fixed indices, and the constructor passes every view
 * straight to LocationMessageBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageLocationOutgoingBindingImpl extends LocationMessageBinding {
    /**
     * Filled once in the static block and shared by all instances. It maps each listed view id to
     * its index, 1 through 11.
     */
    @Nullable
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. It is only read or written while holding the instance
     * lock.
     */
    public long dirtyFlags;

    public ChatMessageLocationOutgoingBindingImpl(final Object o, final View view, final ImageView imageView, final ImageView imageView2, final ImageView imageView3, final ChatMessageBalloonView chatMessageBalloonView, final ProgressWheel progressWheel, final RelativeLayout relativeLayout, final FontTextView fontTextView, final FontTextView fontTextView2, final ImageView imageView4, final WMCLottieView wmcLottieView, final FontTextView fontTextView3) {
        super(o, view, imageView, imageView2, imageView3, chatMessageBalloonView, progressWheel, relativeLayout, fontTextView, fontTextView2, imageView4, wmcLottieView, fontTextView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing a binding only clears the pending state, and
            // hasPendingBindings then returns false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The binding is marked dirty before requestRebind is called outside the lock, so the
            // scheduled pass finds pending work.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts any variable id and value without storing either.
        return true;
    }

    static {
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.ll_message_wrapper, 1);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.iv_map, 2);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.tv_location_name, 3);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.pb_ft_progressbar, 4);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.bt_file_transfer_resume, 5);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.ll_message_info_container, 6);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.tv_message_time, 7);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.tv_message_sim_card_info, 8);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.tv_message_status, 9);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.iv_broadcast_info, 10);
        ChatMessageLocationOutgoingBindingImpl.viewIndexById.put(R.id.tv_message_read_status, 11);
    }
}
