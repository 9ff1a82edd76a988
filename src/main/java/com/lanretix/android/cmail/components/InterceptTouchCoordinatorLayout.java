/*
 * A CoordinatorLayout whose touch interception can be handed to an OnInterceptTouchListener, or
 * blocked through a disallow flag that children set.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.OnInterceptTouchListener;

public class InterceptTouchCoordinatorLayout extends CoordinatorLayout {
    public OnInterceptTouchListener interceptTouchListener;
    public boolean disallowIntercept;

    public InterceptTouchCoordinatorLayout(Context context) {
        super(context);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // A set listener decides alone and the disallow flag is ignored. Without a listener, the
        // flag must be clear before CoordinatorLayout's own logic is consulted.
        if (interceptTouchListener != null) {
            return interceptTouchListener.onInterceptTouchEvent(ev);
        } else return !disallowIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is kept in this view and not passed on to the parent. It stays set until a
        // later call clears it.
        this.disallowIntercept = disallowIntercept;
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptTouchListener = listener;
    }

}
