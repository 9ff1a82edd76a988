/*
 * Hosts the profile fragment full-screen in the activity's content view, takes its theme from an
 * attribute, and lets that fragment block the back press while a selection is active.
 */
package com.lanretix.android.cmail.presence.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.MyProfileFragment;
import unnamed.ResultForwardingFragment;

public class MyProfileActivity extends BaseActivity {
    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and a second would be stacked on it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MyProfileFragment()).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Back runs normally only when there is no fragment or it reports no selection mode;
        // otherwise this method does nothing.
        if ((fragment == null) || (!fragment.isSelectionEnabled())) super.onBackPressed();
    }
}
