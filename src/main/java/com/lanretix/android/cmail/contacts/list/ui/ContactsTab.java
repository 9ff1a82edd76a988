/*
 * Tab view for the contacts section. setTabView fills in the tab name and the themed icon, and on
 * phones gives the tab a weight of 0.5 in its LinearLayout parent. The resume and pause hooks do
 * nothing.
 */
package com.lanretix.android.cmail.contacts.list.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;

import unnamed.TabViewLifecycle;
import unnamed.AttributeManager;

public class ContactsTab extends RelativeLayout implements TabViewLifecycle {
    public ContactsTab(Context context) {
        this(context, null);
    }

    public ContactsTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactsTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTabView() {
        // On tablets, the layout params stay as inflated.
        if (!DeviceUtils.isTablet()) {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
        }

        ((TextView) findViewById(R.id.tv_tab_name)).setText(R.string.tab_contacts);
        ((ImageView) findViewById(R.id.iv_tab_icon)).setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.tabContacts));
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
