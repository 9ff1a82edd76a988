/*
 * Binds a chat card's message and selection state onto its views using a mask of dirty bits. Each
 * setter stores its value, sets a bit under the object's lock and requests a rebind.
 * executeBindings later takes and clears the mask and touches only the views whose bit, or the
 * invalidate-all bit, is set. A message change updates the balloon mask, title and subtitle, and a
 * selection change updates the width of the root layout.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class CardMediaBinding extends ChatbotMessageCardMediaWitBinding {
    @Nullable
    public static final SparseIntArray viewIdIndex;
    /**
     * Pending-change bits: 0x1 for selection, 0x2 for message and 0x4 for everything. Reads and
     * writes go through synchronized(this).
     */
    public long dirtyFlags;

    public CardMediaBinding(final Object bindingComponent, final View root, final ImageView balloonArrow, final ChatMessageBalloonView balloonView, final ConstraintLayout rootLayout, final FontTextView textView, final OverlayImageView imageView, final ImageView protectionLock, final ImageView messageStatus, final ProgressWheel progress, final ImageView failure, final View cardShadow, final ListRecyclerView suggestionsList, final FontTextView subtitleView) {
        super(bindingComponent, root, balloonArrow, balloonView, rootLayout, textView, imageView, protectionLock, messageStatus, progress, failure, cardShadow, suggestionsList, subtitleView);
    }

    static {
        (viewIdIndex = new SparseIntArray()).put(R.id.card_media, 4);
        // Together with the card_media entry above, this maps the listed layout view ids to slot
        // indices 4 through 11.
        CardMediaBinding.viewIdIndex.put(R.id.card_shadow, 5);
        CardMediaBinding.viewIdIndex.put(R.id.card_audio_icon, 6);
        CardMediaBinding.viewIdIndex.put(R.id.card_media_cancel, 7);
        CardMediaBinding.viewIdIndex.put(R.id.card_media_progress, 8);
        CardMediaBinding.viewIdIndex.put(R.id.card_media_accept, 9);
        CardMediaBinding.viewIdIndex.put(R.id.card_media_resume, 10);
        CardMediaBinding.viewIdIndex.put(R.id.card_suggestions, 11);
    }

    @Override
    public final void setMessage(@Nullable final LayoutSpec layoutSpec) {
        this.message = layoutSpec;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Property id 1 is the same id that setVariable routes to setMessage.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setSelected(final boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Property id 5 is the same id that setVariable routes to setSelected.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the mask in one locked step means a setter that runs during
            // binding leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final boolean selected = this.selected;
        final LayoutSpec message = this.message;
        // 0x5 covers the selection bit and the invalidate-all bit, so a full invalidation also
        // recomputes the width.
        final long selectedFlags = dirtyFlags & 0x5L;
        int balloonStyle = 0;
        int width;
        if (selectedFlags != 0x0L) {
            if (selectedFlags != 0x0L) {
                if (selected) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT, so a selected
            // card stretches to its parent and an unselected one wraps its content.
            if (selected) {
                width = -1;
            } else {
                width = -2;
            }
        } else {
            // Width 0 is never applied, because the layout step below runs only under the same 0x5
            // mask.
            width = 0;
        }
        // 0x6 covers the message bit and the invalidate-all bit.
        final long messageFlags = dirtyFlags & 0x6L;
        CharSequence text = null;
        int balloonDirection;
        int visibility;
        CharSequence subtitle;
        int visibility2;
        if (messageFlags != 0x0L) {
            if (message != null) {
                text = message.text;
                balloonDirection = message.balloonDirection;
                balloonStyle = message.balloonStyle;
                subtitle = message.getSubtitle();
            } else {
                // A null message binds empty text and a single incoming balloon (style and direction 0).
                balloonDirection = 0;
                balloonStyle = 0;
                subtitle = null;
            }
            final boolean empty = TextUtils.isEmpty(text);
            final boolean empty2 = TextUtils.isEmpty(subtitle);
            if (messageFlags != 0x0L) {
                if (empty) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0x0L) {
                if (empty2) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty or null title or subtitle hides
            // its view. For example, a subtitle of null gives GONE.
            visibility2 = (empty ? 8 : 0);
            visibility = (empty2 ? 8 : 0);
        } else {
            visibility2 = 0;
            visibility = 0;
            // These defaults are never shown, because the view updates below use the same 0x6
            // mask.
            balloonDirection = 0;
            subtitle = null;
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            // The balloon counts as incoming unless its direction is outgoing, and as ungrouped
            // unless its style is grouped. The last argument is always false here.
            MessageItem.applyBalloonMask(this.balloonView, balloonDirection != LayoutSpec.BALLOON_DIRECTION_OUTGOING, balloonStyle != LayoutSpec.BALLOON_STYLE_GROUPED, false);
            TextViewBindingAdapter.setText(this.textView, text);
            this.textView.setVisibility(visibility2);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(visibility);
        }
        // The same LayoutParams object is changed and then set back, so the root view lays itself
        // out again with the new width.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            final View rootLayout = this.rootLayout;
            final ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            layoutParams.width = width;
            rootLayout.setLayoutParams(layoutParams);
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
            // This assigns instead of OR-ing, which drops any other pending bits. That is harmless
            // because 0x4 falls inside both masks, so every view is rebound.
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Field changes never mark anything dirty, so this always reports that no rebind is
        // needed.
        return false;
    }


    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true only for the two ids this binding handles, 5 for selected and 1 for
        // message. Any other id is left alone and reported as false.
        boolean b = true;
        if (5 == n) {
            this.setSelected((boolean) o);
        } else if (1 == n) {
            this.setMessage((LayoutSpec) o);
        } else {
            b = false;
        }
        return b;
    }
}
