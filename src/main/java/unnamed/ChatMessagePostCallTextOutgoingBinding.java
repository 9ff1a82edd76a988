/*
 * Concrete binding over ChatBalloonLottieBinding with no bindable variables. Its only state is a
 * dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. setVariable and onFieldChange store nothing.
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
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessagePostCallTextOutgoingBinding extends ChatBalloonLottieBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps five layout ids to the indexes 1 through 5.
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.tv_message_text, 2);
        sViewsWithIds.put(R.id.tv_message_time, 3);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 4);
        sViewsWithIds.put(R.id.tv_message_status, 5);
    }

    /**
     * Set to 1 by invalidateAll and cleared by executeBindings; every read and write is
     * synchronized on this, so hasPendingBindings sees a consistent value.
     */
    public long mDirtyFlags;

    public ChatMessagePostCallTextOutgoingBinding(final View root,
                                                  final ImageView message,
                                                  final RelativeLayout myMessage,
                                                  final ChatMessageBalloonView ivMessageStatus,
                                                  final WMCLottieView messageText,
                                                  final FontTextView messageStatus,
                                                  final FontTextView layoutTail,
                                                  final Object bindingComponent) {
        // Forwards every argument in its own order, with bindingComponent last, so any reordering
        // here must match the parent constructor.
        super(root,
                message,
                myMessage,
                ivMessageStatus,
                messageText,
                messageStatus,
                layoutTail,
                bindingComponent);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Reports any variable id as accepted while keeping nothing.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Requested outside the synchronized block, after the flag is already set.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, so no field change marks this binding dirty.
        return false;
    }

}
