package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Data binding of the incoming sticker row (chat_message_sticker_incoming): sender avatar and
 * name, balloon with the sticker image, transfer buttons and progress, and the message info views.
 */
public final class ChatMessageStickerIncomingBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_contact_avatar, 1);
        sViewsWithIds.put(R.id.tv_gc_contact_name, 2);
        sViewsWithIds.put(R.id.ll_message_wrapper, 3);
        sViewsWithIds.put(R.id.iv_file_transfer_preview, 4);
        sViewsWithIds.put(R.id.bt_file_transfer_accept, 5);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 6);
        sViewsWithIds.put(R.id.pb_ft_progressbar, 7);
        sViewsWithIds.put(R.id.tv_file_transfer_message, 8);
        sViewsWithIds.put(R.id.tv_message_status, 9);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 10);
        sViewsWithIds.put(R.id.tv_message_time, 11);
    }

    @NonNull
    public final RelativeLayout messageContainer;

    @NonNull
    public final ImageView senderAvatar;

    @NonNull
    public final FontTextView senderName;

    @NonNull
    public final ChatMessageBalloonView balloon;

    @NonNull
    public final ImageView stickerImage;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ImageView cancelIcon;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final FontTextView fileStatus;

    @NonNull
    public final WMCLottieView statusIcon;

    @NonNull
    public final ImageView simIcon;

    @NonNull
    public final FontTextView timestamp;

    public long dirtyFlags = -1L;

    public ChatMessageStickerIncomingBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ChatMessageStickerIncomingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        messageContainer = (RelativeLayout) bindings[0];
        senderAvatar = (ImageView) bindings[1];
        senderName = (FontTextView) bindings[2];
        balloon = (ChatMessageBalloonView) bindings[3];
        stickerImage = (ImageView) bindings[4];
        actionIcon = (ImageView) bindings[5];
        cancelIcon = (ImageView) bindings[6];
        progressWheel = (ProgressWheel) bindings[7];
        fileStatus = (FontTextView) bindings[8];
        statusIcon = (WMCLottieView) bindings[9];
        simIcon = (ImageView) bindings[10];
        timestamp = (FontTextView) bindings[11];
        // The root tag is cleared so the root is not taken for an unprocessed bound view.
        messageContainer.setTag(null);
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
