/*
 * Data-binding class for a chat card with a balloon, title, subtitle, media overlay and
 * suggestions. setOutgoing and setViewModel store their value, set a dirty bit and ask for a
 * rebind, and executeBindings later pushes the pending changes into the views. Bit 0x1 marks
 * outgoing, 0x2 the view model and 0x4 a full invalidation. Every read and write of dirtyFlags
 * happens while synchronized on the instance.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ChatbotMessageCardYoutubeWitBinding extends ChatItemYoutubeBinding {

    /**
     * Maps the card_media and card_suggestions view ids to binding indices 4 and 5.
     */
    @Nullable
    public static final SparseIntArray ID_TO_INDEX;
    /**
     * Pending-change bits: 0x1 outgoing, 0x2 view model, 0x4 everything. Zero means there is
     * nothing to rebind, which is what hasPendingBindings reports.
     */
    public long dirtyFlags;

    static {
        ID_TO_INDEX = new SparseIntArray();
        ID_TO_INDEX.put(R.id.card_media, 4);
        ID_TO_INDEX.put(R.id.card_suggestions, 5);
    }

    public ChatbotMessageCardYoutubeWitBinding(Object bindingComponent, View root, ChatMessageBalloonView balloonView, ConstraintLayout layout, FontTextView titleText, OverlayImageView mediaOverlay, ListRecyclerView suggestions, FontTextView subtitleText) {
        super(bindingComponent, root, balloonView, layout, titleText, mediaOverlay, suggestions, subtitleText);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone falls inside both masks 0x5 and 0x6, so the next
            // pass reapplies width, texts, visibility and balloon mask.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is outgoing and id 1 the view model, the same ids each setter passes to
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not handled
        // here.
        if (5 == variableId) {
            setOutgoing((Boolean) variable);
        }
        else if (1 == variableId) {
            setViewModel((LayoutSpec) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LayoutSpec viewModel) {
        this.viewModel = viewModel;
        // The bit is set after the field is stored, so a pass that snapshots the flags afterwards
        // reads the new value.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock. A setter running during the pass then sets fresh bits
        // and requests another rebind, and its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int widthMatchParent = 0;
        int titleTextVisibility = 0;
        int subtitleTextVisibility = 0;
        boolean outgoingMessage = this.outgoing;
        java.lang.CharSequence viewModelSubtitleText = null;
        java.lang.CharSequence viewModelTitleText = null;
        LayoutSpec viewModel = this.viewModel;
        int viewModelBallonStyle = 0;
        int viewModelBallonDirection = 0;

        // Runs for bit 0x1 or 0x4. For example, outgoing=true gives MATCH_PARENT and false gives
        // WRAP_CONTENT.
        long outgoingMessageOrViewModel_id = dirtyFlags & 0x5L;
        if (outgoingMessageOrViewModel_id != 0) {
            if (outgoingMessageOrViewModel_id != 0) {
                if (outgoingMessage) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            widthMatchParent = outgoingMessage ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        long viewModel_id = dirtyFlags & 0x6L;
        if (viewModel_id != 0) {
            // With a null view model both texts stay null and direction and style stay 0, so both
            // text views end up GONE.
            if (viewModel != null) {
                viewModelTitleText = viewModel.getTitle();
                viewModelBallonDirection = viewModel.balloonDirection;
                viewModelBallonStyle = viewModel.balloonStyle;
                viewModelSubtitleText = viewModel.getSubtitle();
            }

            boolean isTitleTextEmpty = TextUtils.isEmpty(viewModelTitleText);
            boolean isSubtitleTextEmpty = TextUtils.isEmpty(viewModelSubtitleText);

            if (viewModel_id != 0) {
                if (isTitleTextEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isSubtitleTextEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Empty or null text hides its view with GONE rather than INVISIBLE, so the view takes
            // no space.
            titleTextVisibility = isTitleTextEmpty ? View.GONE : View.VISIBLE;
            subtitleTextVisibility = isSubtitleTextEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The second argument is true unless the direction is BALLOON_DIRECTION_OUTGOING, and
            // the third is true unless the style is BALLOON_STYLE_GROUPED. The last argument is
            // fixed at false.
            MessageItem.applyBalloonMask(this.balloonView, viewModelBallonDirection != LayoutSpec.BALLOON_DIRECTION_OUTGOING, viewModelBallonStyle != LayoutSpec.BALLOON_STYLE_GROUPED, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            this.titleText.setVisibility(titleTextVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleText);
            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Layout params are read, changed and set back, because calling setLayoutParams is
            // what makes the view lay out again with the new width.
            ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
            layoutParams.width = widthMatchParent;
            this.layout.setLayoutParams(layoutParams);
        }
    }
}
