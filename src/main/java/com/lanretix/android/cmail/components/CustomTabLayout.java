package com.lanretix.android.cmail.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogHelper;
import unnamed.ChatbotFeatureController;
import unnamed.TabViewLifecycle;
import unnamed.UiLog;

/**
 * Customized {@link TabLayout} that allows to handle their life cycle pausing and resuming the tab views.
 *
 * The {@link CustomTabLayout} should be included into the xml layout of a {@link Fragment} or an {@link Activity}, and the
 * controller ({@link Fragment} or {@link Activity} must to register it self as {@link LifecycleObserver} to handle the pause and
 * resume events.
 *
 * When {@link CustomTabLayout#onPause(LifecycleOwner)} method is called, the pause method of each tab view is called, and the same
 * happens with {@link CustomTabLayout#onResume(LifecycleOwner)}.
 *
 * To add a view inside the tab view, should be used the {@link CustomTabLayout#addCustomTab(int, String)} method, where the first
 * parameter is the tab view layout, and the second is a tag for identifying the view.
 *
 * To handle the life cycle of the tab view, it implements the {@link TabViewLifecycle} interface, so it will behave as expected
 * with the {@link CustomTabLayout} pause and resume events.
 */
public class CustomTabLayout extends com.google.android.material.tabs.TabLayout implements DefaultLifecycleObserver
{
    /**
     * Minimum width per tab for fixed mode, in pixels; -1 disables the fixed/scrollable switch.
     */
    public int tabWidthThreshold = -1;
    public boolean hideIfSingleTab;
    public int currentTabPosition;
    public String currentTabTag;
    public boolean selectNewTab = true;

    public CustomTabLayout( Context context )
    {
        super( context );
        init( context, null, 0 );
    }

    public CustomTabLayout( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( context, attrs, 0 );
    }

    public CustomTabLayout( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init( context, attrs, defStyleAttr );
    }

    /**
     * Initializes {@link CustomTabLayout} properties from attributes
     *
     * @param context Context
     * @param attrs Attributes
     * @param defStyle Style
     */
    @SuppressLint( { "CustomViewStyleable", "PrivateResource" } )
    public final void init( final Context context, final AttributeSet attrs, final int defStyle )
    {
        if( isInEditMode() || attrs == null )
        {
            return;
        }

        // Read tabWidthThreshold, falling back to the parent class tab max width
        int defStyleResId = R.style.Widget_Design_TabLayout;
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.CustomTabLayout, defStyle, defStyleResId );
        tabWidthThreshold = a.getDimensionPixelSize( 2, -1 );
        a.recycle();

        // Falls back to the TabLayout max-width attribute when the custom attribute is absent.
        if( tabWidthThreshold == -1 )
        {
            a = context.obtainStyledAttributes( attrs, com.google.android.material.R.styleable.TabLayout, defStyle, defStyleResId );
            tabWidthThreshold = a.getDimensionPixelSize( 13, -1 );
            a.recycle();
        }

        // Read custom attributes
        a = context.obtainStyledAttributes( attrs, R.styleable.CustomTabLayout, defStyle, 0 );

        hideIfSingleTab = a.getBoolean( 1, false );
        selectNewTab = a.getBoolean( 0, selectNewTab );

        a.recycle();
    }

    /**
     * Add a tab to the tab layout inflating the xml layout received
     *
     * @param tabLayout xml layout of the tab view to be added
     * @param tag Tag to identify the tab view
     */
    public final void addCustomTab( @LayoutRes int tabLayout, String tag )
    {
        // The count is taken before adding, so it is the index of the new tab.
        final int tabCount = getTabCount();

        LayoutInflater mInflater = LayoutInflater.from( getContext() );
        View tabView = mInflater.inflate( tabLayout, this, false );
        tabView.setTag( tag );
        ( (TabViewLifecycle) tabView ).setTabView();
        Tab tab = newTab();

        tab.setCustomView( tabView );
        tab.setTag( tag );

        // A tab added at the position already recorded as current is selected as soon as it is
        // added.
        if( selectNewTab && currentTabPosition == tabCount )
        {
            // Added tab corresponds with current tab, automatically marks it as selected
            tab.select();
        }

        addTab( tab, tabCount, false );

        // Visibility is recalculated after every add, because the tab count decides it.
        setVisibility( hideIfSingleTab && getTabCount() <= 1 ? View.GONE : View.VISIBLE );

        updateTabMode();
    }

    /**
     * Find for a tab position using its tag
     *
     * @param tag tab tag
     * @return tab position or -1 if tab not found
     */
    public final int findTabPosition( String tag )
    {
        // A null tag argument throws as soon as any tab has a tag.
        for( int i = 0; i < getTabCount(); i++ )
        {
            Tab tab = getTabAt( i );
            if( tab != null )
            {
                Object tabTag = tab.getTag();
                if( tabTag != null )
                {
                    if( tag.equals( tabTag ) )
                    {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Updates tab mode to "fixed" when the width per tab is greater than the threshold and "scrollable" otherwise
     *
     * @see com.google.android.material.tabs.TabLayout.TabGravity
     */
    public final void updateTabMode()
    {
        int tabGravity = getTabGravity();
        if( tabGravity != TabLayout.GRAVITY_FILL || tabWidthThreshold == -1 )
        {
            return;
        }

        // Width is 0 before layout; onSizeChanged calls this again once it is known.
        if( getWidth() == 0 )
        {
            // Layout not yet finished
            return;
        }

        if( getTabCount() == 0 )
        {
            return;
        }

        // Integer division: 1000px across 3 tabs gives 333 per tab, compared with the threshold.
        if( getWidth() / getTabCount() > tabWidthThreshold )
        {
            setTabMode( TabLayout.MODE_FIXED );
        }
        else
        {
            setTabMode( TabLayout.MODE_SCROLLABLE );
        }
    }

    public int getCurrentTabPosition()
    {
        return currentTabPosition;
    }

    public String getCurrentTabTag()
    {
        return currentTabTag;
    }

    @NonNull
    public List<String> getTabsTags()
    {
        final List<String> tags = new ArrayList<>();

        for( int i = 0; i < getTabCount(); i++ )
        {
            final Tab tab = getTabAt( i );
            if( tab == null )
            {
                ChatbotFeatureController.reportError( "getTabsTags. Tab is invalid" );
                continue;
            }

            // String.valueOf turns an untagged tab into the text "null" instead of skipping it.
            tags.add( String.valueOf( tab.getTag() ) );
        }

        return tags;
    }

    /**
     * Sets the current tab by Tab position
     *
     * @param position Tab position
     */
    public void setCurrentTab( int position )
    {
        String tag = null;
        // Position -1 or a tab without a String tag leaves tag null, so nothing is selected.
        if( position != -1 )
        {
            Tab tab = getTabAt( position );
            if( tab != null )
            {
                Object targetTag = tab.getTag();
                if( targetTag instanceof String )
                {
                    tag = (String) targetTag;
                }
            }
        }

        setCurrentTab( tag, false );
    }

    /**
     * Sets the current tab by tag
     *
     * @param tag tab tag
     * @param allowSelectAlready true if tab should be selected when already selected, false otherwise
     */
    public void setCurrentTab( String tag, boolean allowSelectAlready )
    {
        if( TextUtils.isEmpty( tag ) )
        {
            // Tabs with empty tags won't be considered
            return;
        }

        for( int i = 0; i < getTabCount(); i++ )
        {
            Tab tab = getTabAt( i );
            if( tab != null && tab.getTag() != null && tag.equals( tab.getTag() ) )
            {
                // Reselecting the current tag is skipped unless allowSelectAlready is true; the
                // skip is logged instead.
                if( allowSelectAlready || !tag.equals( currentTabTag ) )
                {
                    currentTabTag = tag;
                    currentTabPosition = i;
                    tab.select();
                    return;
                }

                LogHelper.debug( currentTabPosition,
                        new StringBuilder( "Tab already selected. mCurrentTabPosition=" ), "CustomTabLayout", "setCurrentTab" );
            }
        }
    }

    @Override
    public final void onPause( @NonNull LifecycleOwner owner )
    {
        UiLog.debug( CustomTabLayout.class.getSimpleName(), "onPause", "lifecycle owner pause" );
        for( int i = 0; i < getTabCount(); i++ )
        {
            Tab tab = getTabAt( i );
            if( tab != null && tab.getCustomView() instanceof TabViewLifecycle )
            {
                ( (TabViewLifecycle) tab.getCustomView() ).pause();
            }
        }
    }

    @Override
    public final void onResume( @NonNull LifecycleOwner owner )
    {
        UiLog.debug( CustomTabLayout.class.getSimpleName(), "onResume", "lifecycle owner resume" );
        for( int i = 0; i < getTabCount(); i++ )
        {
            Tab tab = getTabAt( i );
            if( tab != null && tab.getCustomView() instanceof TabViewLifecycle )
            {
                ( (TabViewLifecycle) tab.getCustomView() ).resume();
            }
        }
    }

    @Override
    public final void removeTabAt( int position )
    {
        // The tab view is paused before removal so it stops its work before leaving the layout.
        Tab tab = getTabAt( position );
        if( tab != null && tab.getCustomView() instanceof TabViewLifecycle )
        {
            ( (TabViewLifecycle) tab.getCustomView() ).pause();
        }
        super.removeTabAt( position );
    }

    @Override
    public final void removeAllTabs()
    {
        for( int i = 0; i < getTabCount(); i++ )
        {
            Tab tab = getTabAt( i );
            if( tab != null && tab.getCustomView() instanceof TabViewLifecycle )
            {
                ( (TabViewLifecycle) tab.getCustomView() ).pause();
            }
        }
        super.removeAllTabs();
    }

    @Override
    public final void onSizeChanged( int w, int h, int oldw, int oldh )
    {
        super.onSizeChanged( w, h, oldw, oldh );
        // The tab mode depends only on width, so height changes are ignored.
        if( oldw != w )
        {
            // Layout changed, update tab mode
            updateTabMode();
        }
    }
}
