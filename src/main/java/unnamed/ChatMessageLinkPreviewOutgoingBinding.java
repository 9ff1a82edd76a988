/*
 * Data binding for the outgoing link-preview chat message, holding the view references passed to
 * the superclass. It has no bound variables or observed fields. Pending work is a single flag:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageLinkPreviewOutgoingBinding extends ChatMessageBinding  {

    /**
     * Maps each child view's resource id to its index, numbered 1 to 11, with no entry at index 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_image_preview, 2);
        sViewsWithIds.put(R.id.iv_load_more, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_website_name, 6);
        sViewsWithIds.put(R.id.ll_message_info_container, 7);
        sViewsWithIds.put(R.id.tv_message_time, 8);
        sViewsWithIds.put(R.id.iv_message_sim_card_info, 9);
        sViewsWithIds.put(R.id.iv_message_status, 10);
        sViewsWithIds.put(R.id.iv_broadcast_info, 11);
    }

    /**
     * Nonzero means a rebind is pending. This class only ever writes 0 or 1.
     */
    public long mPendingBindings;

    public ChatMessageLinkPreviewOutgoingBinding(Object bindingComponent, View root,
                                                 View divider,
                                                 ImageView imagePreview,
                                                 ImageView loadMore,
                                                 ImageView simCardInfo,
                                                 ImageView messageStatus,
                                                 WMCLottieView broadcastInfo,
                                                 LinearLayout messageWrapper,
                                                 ChatMessageBalloonView messageBalloon,
                                                 RelativeLayout messageInfoContainer,
                                                 FontTextView title,
                                                 FontTextView websiteName,
                                                 FontTextView messageTime) {
        // Every view argument is handed to the superclass unchanged, in the same order.
        super(bindingComponent, root, divider, imagePreview, loadMore, simCardInfo, messageStatus,
                broadcastInfo, messageWrapper, messageBalloon, messageInfoContainer, title, websiteName,
                messageTime);
    }

    @Override
    public final void executeBindings() {
        // The flag is read and written under the instance lock, so a concurrent invalidateAll and
        // executeBindings cannot interleave mid-update.
        synchronized (this) {
            mPendingBindings = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mPendingBindings != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {

        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings reports true until
            // executeBindings runs and clears it.
            mPendingBindings = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
            // Accepts any variable id and ignores the value, since the layout binds no variables.
            return true;

    }
}
