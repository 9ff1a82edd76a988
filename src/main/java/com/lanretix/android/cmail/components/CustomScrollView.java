/*
 * Extends ScrollView to tell an optional listener when the view has been scrolled exactly to the
 * bottom of its last child.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import unnamed.ScrollViewListener;

public class CustomScrollView extends ScrollView
{
    public CustomScrollView( Context context )
    {
        super( context );
    }

    public CustomScrollView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public CustomScrollView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }

    private ScrollViewListener scrollViewListener;

    public void setScrollViewListener( ScrollViewListener scrollViewListener )
    {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public final void onScrollChanged( int l, int t, int oldl, int oldt )
    {
        View view = getChildAt( getChildCount() - 1 );
        // This is the distance still below the visible area. For a child spanning 0 to 2000 in an
        // 800 px view scrolled to 1200, 2000 - (800 + 1200 + 0) = 0, which fires the callback. The
        // comparison is exact, so any other value, positive or negative, does not.
        int diff = ( view.getBottom() - ( getHeight() + getScrollY() + view.getTop() ) );

        super.onScrollChanged( l, t, oldl, oldt );
        if ( diff == 0 && scrollViewListener != null )
        {
            scrollViewListener.onScrollEnded( this );
        }
    }
}
