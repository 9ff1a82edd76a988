/*
 * Shows a group of cards inside a chat message and ties them to a ListRecyclerView. The
 * constructor builds a CardListAdapter from createItems and calls the subclass hooks for the
 * scroll listener, item decoration and snap helper. attachRecycler installs that adapter and its
 * flags on a list. saveScrollState detaches the listener, recycles the card holders and records
 * the snapped card. updateChildVisibility pairs a save when hidden with a reattach and scroll back
 * when shown. scrollPosition is the state these calls share, with -1 meaning no card was snapped
 * at the last save.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.HistoryEntry;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;

public abstract class AbstractMessageListView<T extends ViewDataBinding, J extends RecyclerView.ItemDecoration>
        extends BaseChatMessage<T> implements TransferListener, ConnectivityListener
{
    public final CardModel span;
    public final CardListAdapter adapter; 
    /**
     * Null when restoreScroll is true, because the constructor only creates it otherwise;
     * attachRecycler checks for null before adding it.
     */
    public RecyclerView.OnScrollListener scrollListener; 
    /**
     * Copied from the card model's fixed-layout flag. When true, no scroll listener is created and
     * saveScrollState leaves scrollPosition untouched.
     */
    public final boolean restoreScroll; 

    /**
     * Index of the snapped card. It starts as the constructor's position argument and is
     * overwritten on each save of a non-fixed layout.
     */
    public int scrollPosition;
    public final SnapHelper snapHelper;
    public final J itemDecoration;

    public AbstractMessageListView(@NonNull Context context, @NonNull BaseChatFragment callback,
                                   @NonNull HistoryEntry historyEntry, @NonNull CardModel item, boolean isFromContact, int position) {
        super(context, callback, historyEntry);
        this.span = item;
        this.restoreScroll = item.hasFixedLayout();
        // The factory hooks run inside the base constructor, before any subclass field
        // initializers or constructor body, so implementations must not rely on subclass state.
        if (!restoreScroll) {
            scrollListener = createScrollListener();
        }
        itemDecoration = createItemDecoration();
        snapHelper = createSnapHelper();
        scrollPosition = position;

        adapter = new CardListAdapter();
        adapter.touchEnded = true;
        // isTabRootActive is read once here, so the card items are built for the layout in effect
        // at construction.
        adapter.cards = createItems(isTabRootActive());
        adapter.loadingMore = restoreScroll;
        adapter.listenToTouches = isFromContact;
        adapter.showActions = shouldUseCompactPadding();
        ServiceFeatures.isChatbotMsgTechEnabled();
        adapter.showReactions = false;
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String transferId, int newStatus, boolean isSender) {
    }

    /**
     * clearHolders is passed on to every card holder's onRecycle. The snapped position is found
     * through the list's layout manager, so the list must still have one when this runs.
     */
    @UiThread
    public final void saveScrollState(boolean clearHolders, @NonNull ListRecyclerView listView) {
        // Remove the current scroll listener.
        listView.removeOnScrollListener(scrollListener);

        // Recycle each card
        if (adapter != null) {
            for (ChatbotMessageBaseHolder cardHolder : adapter.cards) {
                cardHolder.onRecycle(clearHolders);
            }
        }

        if (!restoreScroll) {
            RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
            View snapView = snapHelper.findSnapView(layoutManager);
            // Example: if the snap helper returns the view at adapter position 2, scrollPosition
            // becomes 2. With no snap view it becomes -1, which updateChildVisibility treats as
            // nothing to restore.
            scrollPosition = snapView == null ? -1 : layoutManager.getPosition(snapView);
        }
    }

    @Nullable
    public abstract J createItemDecoration();

    @Override
    @Nullable
    public final ImageView getAvatarView() {
        return null;
    }

    /**
     * Refreshes the adapter flags on every call, so a reattach picks up the current padding choice
     * and selected position.
     */
    @UiThread
    public final void attachRecycler(@NonNull ListRecyclerView listView, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
        adapter.showActions = shouldUseCompactPadding();
        isBadgeHidden();
        adapter.showAvatar = false;
        isSecondaryStatusHidden();
        adapter.showTimestamp = false;
        isStatusHidden();
        adapter.showStatus = false;
        // setAdapter is used when the list has no adapter. Otherwise swapAdapter with false
        // replaces the adapter without forcing the existing item views to be recycled.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        } else {
            listView.swapAdapter(adapter, false);
        }
        
        if (scrollListener != null) {
            listView.addOnScrollListener(scrollListener);
        }
        listView.setOnTouchListener(new FragmentTouchListener(chatContext));
        // Clearing the fling listener drops any one left by a previous binding. A cache size of 0
        // sends views that scroll off straight to the recycled pool instead of keeping them for
        // this list.
        listView.setInitialPrefetchItemCount(3);
        listView.setOnFlingListener(null);
        listView.setItemViewCacheSize(0);
    }

    @NonNull
    public abstract ArrayList createItems(boolean tabRootActive);

    @NonNull
    public abstract RecyclerView.OnScrollListener createScrollListener();

    @Nullable
    public abstract SnapHelper createSnapHelper();

    /**
     * True only on a tablet whose current activity is a TabNavActivity showing tab index 0. Phones
     * get false without the activity being read.
     */
    public final boolean isTabRootActive() {
        if (!DeviceUtils.isTablet()) {
            return false;
        }

        FragmentActivity currentActivity = chatContext.getActivity();
        // instanceof also yields false when the fragment has no activity.
        return currentActivity instanceof TabNavActivity && ((TabNavActivity) currentActivity).currentTabIndex == 0;
    }

    /**
     * The card model shown by this list.
     */
    @NonNull
    public final CardModel getCardData() {
        return span;
    }

    /**
     * The adapter holding the card holders.
     */
    public final CardListAdapter getCardGroup() {
        return adapter;
    }

    /**
     * Position of the card currently snapped, kept across rebinds.
     */
    public final int getCurrentCardPosition() {
        return scrollPosition;
    }

    public final void setCurrentCardPosition(int position) {
        scrollPosition = position;
    }

    @UiThread
    public final void setupRecyclerView(@NonNull ListRecyclerView listView, int selectedPosition) {
        attachRecycler(listView, selectedPosition);
    }

    /**
     * Whether the cards are laid out for the dual-pane tab root; the card widths depend on it.
     */
    public final boolean isLandscape() {
        return isTabRootActive();
    }

    /**
     * Page indicator colour of the selected card, for a chat with or without a custom background.
     */
    public final int getContextualizedSelectedColor() {
        return ContextCompat.getColor(chatContext.requireContext(), AttributeManager.INSTANCE.getResourceId(chatContext.hasCustomBackground
                ? R.attr.customPageIndicatorBackgroundUiSelectedColor : R.attr.customPageIndicatorSelectedColor));
    }

    /**
     * Page indicator colour of the other cards, for a chat with or without a custom background.
     */
    public final int getContextualizedNotSelectedColor() {
        return ContextCompat.getColor(chatContext.requireContext(), AttributeManager.INSTANCE.getResourceId(chatContext.hasCustomBackground
                ? R.attr.customPageIndicatorBackgroundUiNotSelectedColor : R.attr.customPageIndicatorNotSelectedColor));
    }

    /**
     * Whether the chat showing this message is visible to the user.
     */
    public boolean userVisible = true;

    @UiThread
    public void onUserVisibilityChanged(boolean visible) {
        userVisible = visible;
    }

    /**
     * Hidden: the card holders are recycled and the snapped card is kept, as on a scroll state save.
     * Shown again: the cards are attached anew and the list returns to the kept card.
     */
    @UiThread
    public final void updateChildVisibility(boolean visible, @NonNull ListRecyclerView listView) {
        if (!visible) {
            saveScrollState(false, listView);
            return;
        }
        // Removing the listener before attachRecycler adds it again keeps two shows in a row from
        // registering it twice.
        listView.removeOnScrollListener(scrollListener);
        // Reuses the adapter's current selectedPosition, so only the flags and listeners are
        // refreshed.
        attachRecycler(listView, adapter.selectedPosition);
        // A -1 left by a save with no snapped view leaves the scroll offset where it is.
        if (scrollPosition >= 0) {
            listView.scrollToPosition(scrollPosition);
        }
    }
}
