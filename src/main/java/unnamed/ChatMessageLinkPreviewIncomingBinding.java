package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;

/**
 * Data binding of the incoming link preview row (chat_message_link_preview_incoming); the views
 * are in the order of their view ids, as in the outgoing row's ChatMessageBinding without the
 * broadcast icon.
 */
public final class ChatMessageLinkPreviewIncomingBinding extends ViewDataBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_image_preview, 2);
        sViewsWithIds.put(R.id.iv_load_more, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_website_name, 6);
        sViewsWithIds.put(R.id.ll_message_info_container, 7);
        sViewsWithIds.put(R.id.iv_message_status, 8);
        sViewsWithIds.put(R.id.iv_message_sim_card_info, 9);
        sViewsWithIds.put(R.id.tv_message_time, 10);
    }

    @NonNull
    public final View previewContainer;

    @NonNull
    public final ImageView previewBody;

    @NonNull
    public final ImageView previewHeader;

    @NonNull
    public final ImageView headerView;

    @NonNull
    public final WMCLottieView previewImage;

    @NonNull
    public final LinearLayout flagView;

    @NonNull
    public final ChatMessageBalloonView messageBalloon;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FontTextView detailView;

    @NonNull
    public final FontTextView previewTitle;

    @NonNull
    public final FontTextView messageText;

    public long dirtyFlags;

    public ChatMessageLinkPreviewIncomingBinding(Object bindingComponent, View root, View previewContainer, ImageView previewBody, ImageView previewHeader, ImageView headerView, WMCLottieView previewImage, LinearLayout flagView, ChatMessageBalloonView messageBalloon, RelativeLayout rootLayout, FontTextView detailView, FontTextView previewTitle, FontTextView messageText) {
        super(bindingComponent, root, 0);
        this.previewContainer = previewContainer;
        this.previewBody = previewBody;
        this.previewHeader = previewHeader;
        this.headerView = headerView;
        this.previewImage = previewImage;
        this.flagView = flagView;
        this.messageBalloon = messageBalloon;
        this.rootLayout = rootLayout;
        this.detailView = detailView;
        this.previewTitle = previewTitle;
        this.messageText = messageText;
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
