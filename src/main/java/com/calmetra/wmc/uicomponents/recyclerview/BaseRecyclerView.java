/*
 * Extends RecyclerView with a typed LinearLayoutManager reference and helpers that read positions
 * from it. Subclasses pass a manager to setLayoutManager, which stores it in the layoutManager
 * field and also hands it to RecyclerView. The visible-position, prefetch-range, item-count and
 * hit-test methods all read through that field. init, which subclass constructors call after
 * super, fixes over-scroll to never, and the overridden setOverScrollMode then discards every
 * later request.
 */
package com.calmetra.wmc.uicomponents.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DisplayUtils;

public abstract class BaseRecyclerView<T extends LinearLayoutManager> extends RecyclerView {

    /**
     * Position 0, the head of the list; the list subclass compares the first visible position
     * against it.
     */
    public static final int defaultPosition = 0;

    @NonNull
    public T layoutManager;

    /**
     * Constructors only forward to RecyclerView; init is not called here, so each subclass calls
     * it itself.
     */
    public BaseRecyclerView(@NonNull final Context context) {
        super(context);
    }

    public BaseRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses extend this and must call super so over-scroll is disabled.
     */
    @CallSuper
    public void init(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        // The own setOverScrollMode override ignores calls, so the parent's is used
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Returns the typed field rather than RecyclerView's own manager, so it stays null until
     * setLayoutManager runs.
     */
    @Override
    @NonNull
    public final T getLayoutManager() {
        return this.layoutManager;
    }

    public final void setLayoutManager(@NonNull T layoutManager) {
        this.layoutManager = layoutManager;
        super.setLayoutManager(layoutManager);
    }

    /**
     * Positions calculations
     */

    public final int getFirstVisiblePosition() {
        // Any exception, such as a null layoutManager before setup, is turned into NO_POSITION.
        try {
            return this.layoutManager.findFirstVisibleItemPosition();
        } catch (Exception e) {
            return RecyclerView.NO_POSITION;
        }
    }

    public final int getLastVisiblePosition() {
        try {
            return this.layoutManager.findLastVisibleItemPosition();
        } catch (Exception e) {
            return RecyclerView.NO_POSITION;
        }
    }

    public final int getFirstPrefetchPosition() {
        final int firstVisiblePosition  = getFirstVisiblePosition();

        if (firstVisiblePosition == RecyclerView.NO_POSITION)
            return firstVisiblePosition;
        else {
            // Five items before the first visible one, clamped at 0: first visible 3 gives -2,
            // returned as 0.
            final int prefetchPosition = firstVisiblePosition - 5;
            return prefetchPosition < 0 ? 0 : prefetchPosition;
        }
    }

    public final int getLastPrefetchPosition() {
        final int lastVisibleItem = getLastVisiblePosition();
        if (lastVisibleItem == RecyclerView.NO_POSITION || getAdapter() == null)
            return RecyclerView.NO_POSITION;
        else {
            final int itemCount = getAdapter().getItemCount();
            final int prefetchPosition = lastVisibleItem + 5;
            // Five items past the last visible one, clamped to the final index: last visible 8
            // with 10 items gives 13, returned as 9.
            return prefetchPosition >= itemCount ? (itemCount - 1) : prefetchPosition;
        }
    }

    public final int getItemCount() {
        try {
            // Counts from the layout manager, not the adapter; 0 when that call throws.
            return this.layoutManager.getItemCount();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Position lookup
     */

    public final int findItemPositionAt(final float x, final float y) {
        // Lookup item position from given (x, y)
        final int firstVisiblePosition = getFirstVisiblePosition();
        final int lastVisiblePosition = getLastVisiblePosition();
        // Checks only the visible range, returning the first position whose item view contains the
        // point.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            final RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(i);
            if (viewHolder != null && DisplayUtils.isPointInsideView(viewHolder.itemView, x, y))
                return i;
        }

        return RecyclerView.NO_POSITION;
    }

    /**
     * Prefetch
     */

    public final void setInitialPrefetchItemCount(int initialPrefetchItemCount) {
        // Sets prefetch on LayoutManager
        if (this.layoutManager != null)
            this.layoutManager.setInitialPrefetchItemCount(initialPrefetchItemCount);
    }

    /**
     * Overrides
     */

    @Override
    public final void setOverScrollMode(int overScrollMode) {
        // Intentionally blank
    }
}
