/*
 * Hosts the SIM card management fragment. On first creation it hands the fragment the launching
 * intent and places it in the content view, using a translucent theme.
 */
package com.lanretix.android.cmail.sims;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.SettingManageSimCardsFragment;

public class SettingManageSimCardsActivity extends BaseActivity
{
    public SettingManageSimCardsActivity()
    {
        logTag = "ManageSimCardsActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after re-creation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null)
        {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final Intent extractIntent = getIntent();
            final ResultForwardingFragment fragment = new SettingManageSimCardsFragment();
            fragment.handleNewIntent(extractIntent);
            // commitNow applies the replacement before onCreate returns, unlike commit, which only
            // schedules it.
            transaction.replace(android.R.id.content, fragment).commitNow();
        }
    }

    @Override
    public final int getThemeOverride()
    {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentTheme);
    }
}
