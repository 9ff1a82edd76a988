/*
 * Quick share action list whose layout manager is always a QuickShareLayoutManager pointing back
 * at this view. refreshLayout reads the attached adapter and switches between a single horizontal
 * row and a vertical grid with one column per item. Any other adapter type is reported and leaves
 * the layout as it was. The gate passed to setScrollEnabled is consulted by the layout manager on
 * each scroll check.
 */
package com.lanretix.android.cmail.chats.quickshare;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import unnamed.ConsoleLogger;
import unnamed.QuickShareActionsAdapter;

/**
 * RecyclerView that sizes its grid from a QuickShareActionsAdapter and lets a ScrollGate turn
 * scrolling on and off.
 */
public final class QuickShareRecyclerView extends BaseRecyclerView<GridLayoutManager> {

    /**
     * Null until setScrollEnabled runs; the layout manager reads it on every scroll query.
     */
    public ScrollGate scrollChecker;

    public QuickShareRecyclerView(@NonNull Context context) {
        super(context);
        init(context, null, 0);

        // Set after init so every constructor ends with this layout manager, which the
        // layoutManager field read in refreshLayout relies on.
        setLayoutManager(new QuickShareLayoutManager(this, context));
    }

    public QuickShareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

        setLayoutManager(new QuickShareLayoutManager(this, context));
    }

    public QuickShareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        setLayoutManager(new QuickShareLayoutManager(this, context));
    }

    /**
     * Call after the adapter, its grid mode or its item count changes. Example: grid mode with 4
     * items gives 4 spans, vertical; grid mode with 0 items falls back to 1 span, horizontal.
     */
    public final void refreshLayout() {
        int spanCount = 1;
        int orientation = RecyclerView.HORIZONTAL;

        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof QuickShareActionsAdapter) {
            QuickShareActionsAdapter quickShareAdapter = (QuickShareActionsAdapter) adapter;

            final int count = quickShareAdapter.getItemCount();
            if (quickShareAdapter.isGridMode && count > 0) {
                spanCount = count;
                orientation = RecyclerView.VERTICAL;
            }
        } else {
            // With no adapter yet the method returns quietly; only an adapter of another type is
            // reported.
            if (adapter != null) {
                ConsoleLogger.reportIllegalState("This RecyclerView should only be used with QuickShareActionsAdapter");
            }
            return;
        }

        if (layoutManager.getSpanCount() != spanCount) {
            layoutManager.setSpanCount(spanCount);
        }

        if (layoutManager.getOrientation() != orientation) {
            layoutManager.setOrientation(orientation);
        }
    }

    /**
     * Stores the gate itself, not a flag, so the answer can change between scroll checks.
     */
    public void setScrollEnabled(@NonNull ScrollGate scrollChecker) {
        this.scrollChecker = scrollChecker;
    }

    
    public interface ScrollGate {
        boolean isScrollEnabled();
    }

}
