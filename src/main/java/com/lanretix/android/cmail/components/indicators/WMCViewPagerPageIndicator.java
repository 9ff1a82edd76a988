package com.lanretix.android.cmail.components.indicators;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator that follows a ViewPager: one dot per page of its adapter, the shown page
 * selected.
 */
public class WMCViewPagerPageIndicator extends WMCPageIndicator
{
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageSelected( int position )
        {
            if ( viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != getItemCount() )
            {
                setItemCount( viewPager.getAdapter().getCount() );
            }
            setCurrentItem( position );
        }
    };

    public WMCViewPagerPageIndicator( Context context )
    {
        super( context );
    }

    public WMCViewPagerPageIndicator( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public void setViewPager( ViewPager pager )
    {
        if ( viewPager != null )
        {
            viewPager.removeOnPageChangeListener( pageListener );
        }
        viewPager = pager;
        pager.addOnPageChangeListener( pageListener );
        setItemCount( pager.getAdapter() != null ? pager.getAdapter().getCount() : 0 );
        setCurrentItem( pager.getCurrentItem() );
    }
}
