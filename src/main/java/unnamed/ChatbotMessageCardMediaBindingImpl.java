/*
 * Copies a LayoutSpec into the card views: sizes, image alignment, orientation, max lines and
 * text. setItem and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind. Later, executeBindings takes and clears those bits and, when bit 1 or 2 is set, reads
 * the spec. It then applies it through ChatBalloonStyler and the sender text view. sViewsWithIds
 * lists layout view ids paired with slot indexes.
 */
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
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ChatbotMessageCardMediaBindingImpl extends ChatbotMessageCardMediaBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the item changed and bit 2 means a full invalidation; executeBindings acts when
     * either is set (mask 3). Bits 4 through 512 are only ever set on executeBindings' local copy
     * to record which branch each condition took.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.iv_contact_avatar, 5);
        sViewsWithIds.put(R.id.call_a_bot_space, 6);
        sViewsWithIds.put(R.id.card_media_cancel, 7);
        sViewsWithIds.put(R.id.card_media_progress, 8);
        sViewsWithIds.put(R.id.card_media_accept, 9);
        sViewsWithIds.put(R.id.card_media_resume, 10);
        sViewsWithIds.put(R.id.card_media_size, 11);
        sViewsWithIds.put(R.id.card_timestamp, 12);
    }

    @Override
    public final void setItem(@Nullable LayoutSpec item) {
        this.item = item;
        // Raising the bit under the lock keeps it from being lost while executeBindings reads and
        // clears the flags.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 1 is the same id setVariable accepts for the item variable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear as one locked step, so a setItem arriving during binding leaves its
        // bit for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LayoutSpec item = this.item;
        long itemDirty = dirtyFlags & 3L;
        CharSequence text = null;
        int overlayFirst = 0;
        int overlaySecond = 0;
        int balloonSecond = 0;
        int balloonFirst = 0;
        int readSecond = 0;
        int readFirst = 0;
        boolean firstState = false;
        boolean secondState = false;
        int firstStateTarget = 0;
        int maxLines = 0;
        int listFirst = 0;
        int textVisibility = 0;
        int listSecond = 0;
        int overlayTarget = 0;
        int secondStateTarget = 0;

        if (itemDirty != 0L) {
            int state = 0;
            int overlayMode = 0;
            // A null item leaves every value at its default: sizes 0, alignment 0 so both states
            // are false, and null text so the sender text is hidden.
            if (item != null) {
                state = item.imageAlignment;
                overlayFirst = item.mediaWidth;
                overlayMode = item.orientation;
                overlaySecond = item.mediaHeight;
                readFirst = item.textWidth;
                balloonSecond = item.balloonHeight;
                balloonFirst = item.balloonWidth;
                listFirst = item.listWidth;
                maxLines = item.maxLines;
                readSecond = item.textHeight;
                text = item.text;
                listSecond = item.listHeight;
            }
            // Only imageAlignment 1 or 2 selects a state; any other value, such as 0 or 3, leaves
            // both false.
            firstState = state == 1;
            secondState = state == 2;
            boolean overlayAligned = overlayMode == 1;

            // Always true at this point, since the enclosing block already requires itemDirty to
            // be nonzero.
            if (itemDirty != 0L) {
                dirtyFlags |= firstState ? 8L : 4L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= secondState ? 32L : 16L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= overlayAligned ? 128L : 64L;
            }

            int textLength = text != null ? text.length() : 0;
            // Each target is R.id.card_media when its condition holds, else 0; for example,
            // imageAlignment 2 gives secondStateTarget card_media and firstStateTarget 0.
            firstStateTarget = firstState ? R.id.card_media : 0;
            secondStateTarget = secondState ? R.id.card_media : 0;
            overlayTarget = overlayAligned ? R.id.card_media : 0;
            boolean textEmpty = textLength == 0;

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= textEmpty ? 512L : 256L;
            }
            // Text view is hidden when there is no text
            textVisibility = textEmpty ? View.GONE : View.VISIBLE;
        }
        // The mask ignores the branch bits added above, so views are updated whenever the spec was
        // read, including for a null spec.
        if ((dirtyFlags & 3L) != 0L) {
            ChatBalloonStyler.applySize(this.balloonView, balloonFirst, balloonSecond);
            ChatBalloonStyler.applyAlignment(this.overlayImage, firstState, secondState);
            ChatBalloonStyler.applySize(this.overlayImage, overlayFirst, overlaySecond);
            // The reaction list always gets 0 for the third constraint, while senderText below
            // gets the orientation target.
            ChatBalloonStyler.applyConstraints(this.reactionList, secondStateTarget, firstStateTarget, 0);
            ChatBalloonStyler.applySize(this.reactionList, listFirst, listSecond);
            // Max lines is set before the text so the new limit applies when the text is laid out.
            this.senderText.setMaxLines(maxLines);
            TextViewBindingAdapter.setText(this.senderText, text);
            this.senderText.setVisibility(textVisibility);
            ChatBalloonStyler.applyConstraints(this.senderText, secondStateTarget, firstStateTarget, overlayTarget);
            ChatBalloonStyler.applySize(this.senderText, readFirst, readSecond);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including bits that executeBindings would
            // ignore.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bit 1; either bit triggers the same full pass,
            // since executeBindings tests mask 3.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {

        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only variable id 1 (item) is handled and other ids return false; a value that is not a
        // LayoutSpec throws ClassCastException on the cast.
        if (1 == variableId) {
            setItem((LayoutSpec) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ChatbotMessageCardMediaBindingImpl(Object bindingComponent, View root, Space callASpace, ChatMessageBalloonView balloonView, ConstraintLayout cardMedia, OverlayImageView overlayImage, ImageView cardMediaAccept, ImageView cardMediaCancel, ProgressWheel cardMediaProgress, ImageView cardMediaResume, FontTextView cardMediaSize, ListRecyclerView cardMediaText, FontTextView cardTime, FontTextView cardTimestamp, ImageView ivContactAvatar) {
        super(bindingComponent, root, callASpace, balloonView, cardMedia, overlayImage, cardMediaAccept, cardMediaCancel, cardMediaProgress, cardMediaResume, cardMediaSize, cardMediaText, cardTime, cardTimestamp, ivContactAvatar);
    }
}
