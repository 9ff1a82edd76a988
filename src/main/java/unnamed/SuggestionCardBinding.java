/*
 * Binds a suggestion card balloon through data binding. Setters store a value, set a dirty bit and
 * request a rebind, and executeBindings later applies only the parts whose bits are set. Bit 0x1
 * marks highlighted, 0x2 marks the item, and 0x4, set by invalidateAll, stands for everything. The
 * highlighted flag drives the container width, while the item drives the balloon mask, title and
 * subtitle. mDirtyFlags is only read or written under the object's lock.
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
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class SuggestionCardBinding extends MessageBalloonBinding
{

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        // Filled once at class load, with the card_suggestions view id mapped to 4.
        sViewsWithIds.put(R.id.card_suggestions, 4);
    }

    /**
     * A non-zero value means a rebind is pending; executeBindings clears it and hasPendingBindings
     * reports it.
     */
    public long mDirtyFlags;

    public SuggestionCardBinding(Object bindingComponent, View root, ChatMessageBalloonView balloonView,
            ConstraintLayout cardSuggestionsContainer, FontTextView balloonViewText, ListRecyclerView cardSuggestions,
            FontTextView cardSuggestionsDescription)
    {
        super(bindingComponent, root, balloonView, cardSuggestionsContainer, balloonViewText, cardSuggestions,
                cardSuggestionsDescription);
    }

    @Override
    public final void setItem(@Nullable LayoutSpec Item)
    {
        this.item = Item;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a binding pass is not lost.
        synchronized (this)
        {
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 is the same id that setVariable routes to setItem.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setHighlighted(boolean expanded)
    {
        this.highlighted = expanded;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        // Property id 5 is the same id that setVariable routes to setHighlighted.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        long dirtyFlags;
        // Taking a snapshot and clearing the flags in one locked step means any setter that runs
        // afterwards sets fresh bits for the next pass.
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int composeParamsSuggestionType = 0;
        int androidxDatabindingViewDataBindingSafeUnboxitemTextColor = 0;
        boolean isItemCantBeTitleShown = false;
        CharSequence itemTitle = null;
        boolean expanded = this.highlighted;
        LayoutSpec item = this.item;
        CharSequence itemSubtitle = null;
        boolean isItemCantBeSubtitleShown = false;
        int layoutParamsWidth = 0;

        // Mask 0x5 matches either a highlighted change or invalidateAll.
        if ((dirtyFlags & 0x5L) != 0)
        {


            if ((dirtyFlags & 0x5L) != 0)
            {
                if (expanded)
                {
                    dirtyFlags |= 0x100L;
                }
                else
                {
                    dirtyFlags |= 0x80L;
                }
            }

            // These are the LayoutParams values MATCH_PARENT (-1) and WRAP_CONTENT (-2): a
            // highlighted card fills the width, and any other card wraps its content.
            layoutParamsWidth = expanded ? -1 : -2;
        }
        // Mask 0x6 matches either an item change or invalidateAll; a null item leaves the title
        // and subtitle null and the style and direction at 0.
        if ((dirtyFlags & 0x6L) != 0)
        {
            if (item != null)
            {
                itemTitle = item.getTitle();
                itemSubtitle = item.getSubtitle();
                composeParamsSuggestionType = item.balloonStyle;
                androidxDatabindingViewDataBindingSafeUnboxitemTextColor = item.balloonDirection;
            }

            // isEmpty is true for both null and zero-length text, and an empty title or subtitle
            // is set to GONE below.
            isItemCantBeTitleShown = TextUtils.isEmpty(itemTitle);
            isItemCantBeSubtitleShown = TextUtils.isEmpty(itemSubtitle);
            if ((dirtyFlags & 0x6L) != 0)
            {
                if (isItemCantBeTitleShown)
                {
                    dirtyFlags |= 0x40L;
                }
                else
                {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0)
            {
                if (isItemCantBeSubtitleShown)
                {
                    dirtyFlags |= 0x10L;
                }
                else
                {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0)
        {
            // The second argument is true unless the direction is outgoing, and the third is true
            // unless the style is grouped; an outgoing grouped item, for example, passes false and
            // false.
            MessageItem.applyBalloonMask(this.balloonView, androidxDatabindingViewDataBindingSafeUnboxitemTextColor != LayoutSpec.BALLOON_DIRECTION_OUTGOING, composeParamsSuggestionType != LayoutSpec.BALLOON_STYLE_GROUPED, false);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            this.titleView.setVisibility(isItemCantBeTitleShown ? android.view.View.GONE : android.view.View.VISIBLE);
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
            this.subtitleView.setVisibility(isItemCantBeSubtitleShown ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0)
        {
            // The root must already have layout params; they are changed in place and set back so
            // the new width takes effect.
            View cardSuggestionsContainer = this.rootLayout;
            ViewGroup.LayoutParams androidxDatabindingViewDataBindingSafeUnboxlayoutParams = cardSuggestionsContainer.getLayoutParams();
            androidxDatabindingViewDataBindingSafeUnboxlayoutParams.width = layoutParamsWidth;
            cardSuggestionsContainer.setLayoutParams(androidxDatabindingViewDataBindingSafeUnboxlayoutParams);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning 0x4 matches both the 0x5 and 0x6 masks, so the next pass rebinds the
            // width, mask and texts together.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Any id other than 5 or 1 returns false, meaning the variable does not belong to this
        // layout; a null value for id 5 cannot be unboxed.
        boolean variableSet = true;
        if (5 == variableId)
        {
            setHighlighted((Boolean) variable);
        }
        else if (1 == variableId)
        {
            setItem((LayoutSpec) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

}
