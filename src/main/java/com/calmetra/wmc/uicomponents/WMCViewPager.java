/*
 * Extends ViewPager so swiping can be blocked entirely or limited to gestures that do not move
 * left, and so the pager can advance pages on a timer. A delayed post of autoScrollRunnable is
 * made on attach, on setAutoPageTime, and whenever a page scroll settles. It is cancelled on every
 * scroll callback and on detach. When auto scroll is enabled, the private scroller is swapped by
 * reflection for one with a fixed duration. The height can also wrap the tallest child, and
 * over-scroll is locked off.
 */
package com.calmetra.wmc.uicomponents;

import com.calmetra.wmc.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.AutoScrollRunnable;
import unnamed.AppLogger;

/**
 * A ViewPager with the option to enable and disable the swiping action.
 */
public final class WMCViewPager extends ViewPager {

    /**
     * Zero used as the disabled auto-page time, the style arguments and the unspecified measure
     * size.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * When false, touches reach the pager only if allowOnlyRightSwipe is set and isTouchAllowed
     * accepts the event.
     */
    public boolean allowSwipe;

    public boolean wrapHeight;

    /**
     * Delay in milliseconds before each auto advance. Zero or a negative value disables the timer.
     */
    public long autoPageTime;

    /**
     * Created only when the allowAutoScroll attribute is true.
     */
    public AutoScrollRunnable autoScrollRunnable;

    public boolean allowOnlyRightSwipe;
    /**
     * X position of the most recent ACTION_DOWN, compared against later moves in isTouchAllowed.
     */
    public float lastTouchX;

    public WMCViewPager(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public WMCViewPager(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Without attributes this returns before allowSwipe is set and before over-scroll is
        // disabled, so a pager built in code starts with swiping off.
        if (isInEditMode() || attributeSet == null) {
            return;
        }

        allowSwipe = true;
        autoPageTime = DEFAULT_VALUE;
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WMCViewPager, DEFAULT_VALUE, DEFAULT_VALUE);

        allowSwipe = typedArray.getBoolean(R.styleable.WMCViewPager_allowSwipe, true);
        allowOnlyRightSwipe = typedArray.getBoolean(R.styleable.WMCViewPager_allowOnlyRightSwipe, false);
        wrapHeight = typedArray.getBoolean(R.styleable.WMCViewPager_wrapHeight, false);
        final boolean allowAutoScroll = typedArray.getBoolean(R.styleable.WMCViewPager_allowAutoScroll, false);
        typedArray.recycle();

        if (allowAutoScroll) {
            autoScrollRunnable = new AutoScrollRunnable(this, 6);
            //Replace the pager's private scroller so that page changes scroll with a fixed duration.
            try {
                Field mScroller;
                // Reaches ViewPager's private scroller field by reflection. If anything fails, the
                // error is logged and the stock scroller stays in place.
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);

                FixedDurationScroller scroller =
                    new FixedDurationScroller(getContext(), new DecelerateInterpolator());
                mScroller.set(this, scroller);
            } catch (Exception e) {
                AppLogger.INSTANCE.logError(WMCViewPager.class.getSimpleName(), "setAutoPageScroll: ", e.toString());
            }
        }

        //Disable OverScrollMode no matter which is the state of the swipe, so the pager doesn't bounce when the last
        // or first page is reached.
        super.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Accepts every event unless allowOnlyRightSwipe is set. In that case a move is rejected only
     * when the finger is left of its down position: after a down at 100, a move to 80 is rejected,
     * while a move to 120 or to 100 is accepted.
     */
    public final boolean isTouchAllowed(@NonNull MotionEvent ev) {
        if (!allowOnlyRightSwipe) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return !(ev.getX() < lastTouchX);
        } else {
            return true;
        }
    }

    /**
     * Indicate whether the page should scroll horizontally or not.
     *
     * @param enabled True to allow horizontal scroll; false to block it.
     */
    public void setAllowSwipe(boolean enabled) {
        allowSwipe = enabled;
    }

    /**
     * Posts one delayed run when the time is positive. Otherwise the time is only stored.
     */
    public void setAutoPageTime(long autoPageTime) {
        this.autoPageTime = autoPageTime;
        if (autoPageTime > DEFAULT_VALUE) {
            postDelayed(autoScrollRunnable, autoPageTime);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The post is removed on detach, so the timer restarts here.
        if (autoPageTime > DEFAULT_VALUE) {
            postDelayed(autoScrollRunnable, autoPageTime);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops pending auto advances once the pager leaves the window.
        removeCallbacks(autoScrollRunnable);
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        try {
            // When allowSwipe is true, isTouchAllowed is skipped entirely. An
            // IllegalArgumentException thrown by the pager is swallowed and the event reported as
            // unhandled.
            return (allowSwipe || (allowOnlyRightSwipe && isTouchAllowed(ev))) && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            return false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps height only when the layout asks for WRAP_CONTENT. Each child is measured with an
        // unbounded height and the tallest one wins: children of 120, 200 and 150 make the pager
        // exactly 200 tall. Only pages currently added as children count.
        if (wrapHeight && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int max = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(DEFAULT_VALUE, MeasureSpec.UNSPECIFIED));
                final int h = view.getMeasuredHeight();
                if (h > max) {
                    max = h;
                }
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onPageScrolled(int itemPosition, float itemOffset, int pixelOffset) {
        super.onPageScrolled(itemPosition, itemOffset, pixelOffset);

        // Any scroll cancels the pending advance. It is reposted only when the scroll has settled
        // at a pixel offset of 0, so the timer restarts after each page settles and dragging
        // delays the next advance.
        removeCallbacks(autoScrollRunnable);
        if (pixelOffset != DEFAULT_VALUE) {
            return;
        }

        if (autoPageTime > DEFAULT_VALUE) {
            postDelayed(autoScrollRunnable, autoPageTime);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(@NonNull MotionEvent ev) {
        try {
            // Applies the same swipe rule as onInterceptTouchEvent.
            return (allowSwipe || (allowOnlyRightSwipe && isTouchAllowed(ev))) && super.onTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            return false;
        }
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        //Over-scroll mode is fixed during initialization and cannot be changed.
    }

    /**
     * Ignores the requested duration, so every scroll through this scroller takes 500 ms.
     */
    public static final class FixedDurationScroller extends Scroller {

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }
}
