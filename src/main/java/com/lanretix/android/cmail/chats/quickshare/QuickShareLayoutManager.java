/*
 * Grid layout manager that starts as one horizontal row and lets the owning
 * QuickShareRecyclerView's ScrollGate block scrolling in both directions.
 */
package com.lanretix.android.cmail.chats.quickshare;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class QuickShareLayoutManager extends GridLayoutManager {

    public final QuickShareRecyclerView recyclerView;

    public QuickShareLayoutManager(QuickShareRecyclerView recyclerView, Context context) {
        super(context, 1, RecyclerView.HORIZONTAL, false);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean canScrollVertically() {
        // scrollChecker starts null, so setScrollEnabled must have been called before the list is
        // asked whether it can scroll.
        return recyclerView.scrollChecker.isScrollEnabled()
                && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return recyclerView.scrollChecker.isScrollEnabled()
                && super.canScrollHorizontally();
    }

}
