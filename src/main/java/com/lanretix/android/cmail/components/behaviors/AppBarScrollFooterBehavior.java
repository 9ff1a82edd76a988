/*
 * Positions the child under an AppBarLayout through the base scrolling behavior and also sets the
 * child's bottom padding to the part of the app bar's scroll range that is still expanded, so
 * content at the bottom stays reachable. Each dependent-view change recomputes the padding and
 * reports a change if either the base behavior or the padding moved.
 */
package com.lanretix.android.cmail.components.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarScrollFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    public AppBarLayout appBarLayout;

    public AppBarScrollFooterBehavior() {
    }

    public AppBarScrollFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first dependency seen is cast and cached, and later calls keep using it even if
        // another dependency is passed in.
        if (null == appBarLayout) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean changed = super.onDependentViewChanged(parent, child, dependency);

        // Keep the bottom padding equal to the app bar's current scroll offset
        final int barHeight = appBarLayout.getTotalScrollRange();
        // Example: a scroll range of 150 with top at -50 gives padding 100; fully collapsed (top
        // -150) gives 0.
        final int finalY = barHeight + appBarLayout.getTop();

        final int paddingBottom = child.getPaddingBottom();
        // Comparing with the current padding first avoids requesting a layout on every callback.
        boolean needsPaddingUpdate = finalY != paddingBottom;

        if (needsPaddingUpdate) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), finalY);
            child.requestLayout();
        }

        // A padding change also counts as a change of the dependent view
        return needsPaddingUpdate || changed;
    }
}
