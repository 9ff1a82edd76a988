package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.dortatra.wcl.FileTransferInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base for one chat list entry bound to a data-binding view; subclasses supply the item type and
 * do their own binding after calling the base.
 */
public abstract class MessageItem<T extends ViewDataBinding> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {}

    public final boolean incoming;
    public final MmsPart mmsPart;
    public final FileTransferInfo fileTransferInfo;
    public String tag;
    public boolean attached;
    public BaseChatFragment chat;
    /** The same fragment as {@link #chat}, under the name the link preview items read it by. */
    public BaseChatFragment chatFragment;
    public T binding;
    /**
     * The item heads its balloon (the callers pass isFirst here; TaskRunnable9 moves it to the new
     * head when the first item is removed).
     */
    public boolean isFirst;
    public final boolean forceMask;
    /**
     * The balloon holding this part is selected; the parts adapter sets it before each bind (its
     * "outgoing" flag follows the selection, not the direction, see {@link #incoming}).
     */
    public boolean selected;

    public MessageItem(boolean incoming, @Nullable MmsPart mmsPart, @Nullable FileTransferInfo fileTransferInfo,
                boolean hidden, boolean forceMask, @NonNull BaseChatFragment chat) {
        this.incoming = incoming;
        this.mmsPart = mmsPart;
        this.fileTransferInfo = fileTransferInfo;
        this.isFirst = hidden;
        this.forceMask = forceMask;
        this.chat = chat;
        this.chatFragment = chat;
        tag = getClass().getSimpleName();
    }

    public abstract @ItemType int getItemType();

    /**
     * The item type under the name MmsPartsAdapter asks it by: its view types are these numbers
     * (12 is the incoming text part without subject, and so on).
     */
    public @ItemType int getViewType() {
        return getItemType();
    }

    /**
     * Only the item type is compared here, so subclasses narrow identity further; two items of one
     * type count as the same by default.
     */
    public boolean areItemsTheSame(@NonNull MessageItem oldItem) {
        return getItemType() == oldItem.getItemType();
    }

    public boolean areContentsTheSame(@NonNull MessageItem oldItem) {
        return getItemType() == oldItem.getItemType();
    }

    @UiThread
    @CallSuper
    public void bindView(@NonNull T binding) {
        this.binding = binding;
    }

    /**
     * The first item shows the mask only when forceMask is set; any later item always shows it.
     */
    public final boolean shouldShowMask() {
        return !isFirst || forceMask;
    }

    /**
     * Picks one of four masks from direction and mask state; the border mask is set only when
     * withBorder is true and is otherwise left as it was.
     */
    @UiThread
    public static void applyBalloonMask(@NonNull ChatMessageBalloonView balloonView, boolean incoming, boolean showMask, boolean withBorder) {
        if (!incoming) {
            balloonView.setMaskId(showMask ? BlendModes.instance.getOutgoingMaskId() : BlendModes.instance.getGroupedOutgoingMaskId());
            if (withBorder) {
                balloonView.setMaskBorderId(showMask ? BlendModes.instance.getOutgoingBorderId() : BlendModes.instance.getGroupedOutgoingBorderId());
            }
        } else {
            balloonView.setMaskId(showMask ? BlendModes.instance.getIncomingMaskId() : BlendModes.instance.getGroupedIncomingMaskId());
            if (withBorder) {
                balloonView.setMaskBorderId(showMask ? BlendModes.instance.getIncomingBorderId() : BlendModes.instance.getGroupedIncomingBorderId());
            }
        }
    }

    /**
     * Drops the fragment and binding so a detached item holds no view or fragment; the flag is not
     * read here.
     */
    @CallSuper
    public void unbind(boolean b) {
        chat = null;
        chatFragment = null;
        binding = null;
    }
}
