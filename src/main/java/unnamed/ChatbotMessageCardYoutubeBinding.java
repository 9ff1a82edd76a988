package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Data binding for the chatbot youtube card (chatbot_message_card_youtube); bit 1 of dirtyFlags
 * marks the item changed and bit 2 marks a full invalidate. The balloon, the video overlay, the
 * suggestion list and the title text are bound from the item the same way as on the media card.
 */
public final class ChatbotMessageCardYoutubeBinding extends ChatItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Binding indexes of the views that have ids but no bound expressions; they start at 5.
        sViewsWithIds.put(R.id.iv_contact_avatar, 5);
        sViewsWithIds.put(R.id.call_a_bot_space, 6);
        sViewsWithIds.put(R.id.card_timestamp, 7);
    }

    public ChatbotMessageCardYoutubeBinding(Object bindingComponent, View root, Space callASpace,
            ChatMessageBalloonView balloonView, ConstraintLayout cardMedia, OverlayImageView overlayImage,
            ListRecyclerView cardSuggestions, FontTextView cardText, FontTextView cardTimestamp,
            ImageView ivContactAvatar) {
        super(bindingComponent, root, callASpace, balloonView, cardMedia, overlayImage, cardSuggestions, cardText,
                cardTimestamp, ivContactAvatar);
    }

    @Override
    public final void setItem(@Nullable LayoutSpec item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copied and cleared under the lock, so an item set while binding runs schedules another
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LayoutSpec item = this.item;
        CharSequence text = null;
        int overlayWidth = 0;
        int overlayHeight = 0;
        int balloonWidth = 0;
        int balloonHeight = 0;
        int textWidth = 0;
        int textHeight = 0;
        int listWidth = 0;
        int listHeight = 0;
        int maxLines = 0;
        boolean alignStart = false;
        boolean alignEnd = false;
        int startTarget = 0;
        int endTarget = 0;
        int overlayTarget = 0;
        int textVisibility = 0;

        // Mask 3 covers the item bit and the invalidate bit.
        if ((dirtyFlags & 3L) != 0L) {
            int alignment = 0;
            int orientation = 0;
            // A null item leaves every size at 0, no text, a GONE text view and no constraint
            // targets.
            if (item != null) {
                alignment = item.imageAlignment;
                orientation = item.orientation;
                overlayWidth = item.mediaWidth;
                overlayHeight = item.mediaHeight;
                balloonWidth = item.balloonWidth;
                balloonHeight = item.balloonHeight;
                textWidth = item.textWidth;
                textHeight = item.textHeight;
                listWidth = item.listWidth;
                listHeight = item.listHeight;
                maxLines = item.maxLines;
                text = item.text;
            }
            alignStart = alignment == 1;
            alignEnd = alignment == 2;
            // The text and the list are placed against the video (card_media) for alignment 1 or
            // 2 and the text also for orientation 1; a target of 0 leaves that constraint unset.
            startTarget = alignStart ? R.id.card_media : 0;
            endTarget = alignEnd ? R.id.card_media : 0;
            overlayTarget = orientation == 1 ? R.id.card_media : 0;
            // The title view is hidden when there is no text.
            textVisibility = text == null || text.length() == 0 ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 3L) != 0L) {
            ChatBalloonStyler.applySize(this.balloonView, balloonWidth, balloonHeight);
            ChatBalloonStyler.applyAlignment(this.imageOverlay, alignStart, alignEnd);
            ChatBalloonStyler.applySize(this.imageOverlay, overlayWidth, overlayHeight);
            ChatBalloonStyler.applyConstraints(this.list, endTarget, startTarget, 0);
            ChatBalloonStyler.applySize(this.list, listWidth, listHeight);
            this.titleText.setMaxLines(maxLines);
            TextViewBindingAdapter.setText(this.titleText, text);
            this.titleText.setVisibility(textVisibility);
            ChatBalloonStyler.applyConstraints(this.titleText, endTarget, startTarget, overlayTarget);
            ChatBalloonStyler.applySize(this.titleText, textWidth, textHeight);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside mask 3, so the next pass rebinds every view.
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 1 (item) is the only one this layout declares.
        if (1 == variableId) {
            setItem((LayoutSpec) value);
            return true;
        }
        return false;
    }
}
