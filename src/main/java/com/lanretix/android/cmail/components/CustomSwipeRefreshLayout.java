/*
 * Lets callers choose which view decides whether the refresh gesture may start. The layout's
 * default check is used when no view is chosen.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This Customized class makes possible change the child that can be scrolled
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout
{
    public View activeChild;

    public CustomSwipeRefreshLayout( Context context )
    {
        super( context );
    }

    public CustomSwipeRefreshLayout( Context context, AttributeSet attributeSet )
    {
        super( context, attributeSet );
    }

    public void setActiveChild( final View activeChild )
    {
        this.activeChild = activeChild;
    }

    @Override
    public final boolean canChildScrollUp()
    {
        // canScrollVertically(-1) is true while the view can still scroll up. While that holds,
        // the pull gesture is left to that view instead of starting a refresh.
        return activeChild == null ? super.canChildScrollUp() : activeChild.canScrollVertically( -1 );
    }
}
