package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Data binding of the outgoing sticker row (chat_message_sticker_outgoing). The layout has no
 * variables, so binding only tracks whether a rebind is pending.
 */
public final class ChatMessageStickerOutgoingBindingImpl extends ChatMessageStickerOutgoingBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_file_transfer_preview, 2);
        sViewsWithIds.put(R.id.bt_file_transfer_accept, 3);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 4);
        sViewsWithIds.put(R.id.tv_file_transfer_message, 5);
        sViewsWithIds.put(R.id.tv_message_status, 6);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 7);
        sViewsWithIds.put(R.id.tv_message_time, 8);
        sViewsWithIds.put(R.id.iv_broadcast_info, 9);
        sViewsWithIds.put(R.id.tv_message_read_status, 10);
    }

    public long dirtyFlags = -1L;

    public ChatMessageStickerOutgoingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ChatMessageStickerOutgoingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views in the base class order: accept, cancel, preview image, balloon, root container,
        // transfer message, SIM icon, status animation, time.
        super(bindingComponent, root, (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2],
                (ChatMessageBalloonView) bindings[1], (RelativeLayout) bindings[0], (FontTextView) bindings[5],
                (ImageView) bindings[7], (WMCLottieView) bindings[6], (FontTextView) bindings[8]);
        megaphoneIcon = (ImageView) bindings[9];
        statusIndicator = (FontTextView) bindings[10];
        // The root tag is cleared so the root is not taken for an unprocessed bound view.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The layout has no variables, so executing only clears the dirty flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
