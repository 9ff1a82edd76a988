/*
 * A FrameLayout that reports each intercept check to an optional listener and lets children block
 * interception through a stored flag.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.OnInterceptTouchListener;

public class InterceptTouchFrameLayout extends FrameLayout {
    public OnInterceptTouchListener interceptTouchListener;
    public boolean disallowIntercept;

    public InterceptTouchFrameLayout(Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchListener != null) {
            // The listener only observes the event; its return value does not change the result.
            interceptTouchListener.onInterceptTouchEvent(ev);
        }
        return !disallowIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Stored only in this view, not forwarded to parents, and read by onInterceptTouchEvent
        // until it is changed.
        this.disallowIntercept = disallowIntercept;
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptTouchListener = listener;
    }
}
