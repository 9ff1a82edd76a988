/*
 * A main-store tab that shows a name and an icon taken from XML attributes. initAttributes reads
 * them during construction, and setTabView applies them to the child views. On phones, setTabView
 * also gives the tab 0.5 weight and full width in a LinearLayout. resume and pause do nothing.
 */
package com.lanretix.android.cmail.store.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;

import unnamed.TabViewLifecycle;

/**
 * View that holds the info about a tab inside the main store.
 */
public class StoreTab extends RelativeLayout implements TabViewLifecycle
{
    public String name;
    public int iconRes;

    public StoreTab(Context context)
    {
        super(context);
        initAttributes(context, null, 0);
    }

    public StoreTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public StoreTab(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defaultStyleApplied)
    {
        // Without attributes, or in edit mode, name stays null and iconRes stays 0.
        if (isInEditMode() || attrs == null)
            return;

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StoreTab, defaultStyleApplied, 0);

        name = ta.getString(1);
        iconRes = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void setTabView()
    {
        final boolean tablet = DeviceUtils.isTablet();
        if (!tablet)
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));

        final TextView tabName = findViewById(R.id.tv_tab_name);
        tabName.setText(name);

        final ImageView tabIcon = findViewById(R.id.iv_tab_icon);
        // iconRes is 0 when the attribute was not given.
        tabIcon.setImageResource(iconRes);
    }

    @Override
    public final void resume()
    {
    }

    @Override
    public final void pause()
    {
    }
}
