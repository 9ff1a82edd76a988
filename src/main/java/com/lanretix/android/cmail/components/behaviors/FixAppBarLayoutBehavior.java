/*
 * Extends the standard AppBarLayout behavior so that a fling-driven nested scroll is stopped as
 * soon as the app bar reaches one of its ends. Both scroll callbacks let the base class move the
 * bar first, so the offset checked afterwards already includes that movement. Touch scrolls are
 * never stopped here.
 */
package com.lanretix.android.cmail.components.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context , attrs);
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Pre-scroll passes the full requested dy, before the scrolling child has consumed
        // anything.
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here only the unconsumed part is checked, i.e. what the scrolling child could not
        // absorb.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    public final void stopNestedScrollIfNeeded(int dy, @NonNull AppBarLayout child, @NonNull View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // fling滚动
            int currentOverScroll = getTopAndBottomOffset();
            // Upward motion stops once the bar is fully expanded (offset 0); downward motion stops
            // once it is fully collapsed, e.g. range 200 and offset -200 with dy 30 stops the
            // fling.
            if ((dy < 0 && currentOverScroll == 0) || (dy > 0 && currentOverScroll == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
