/*
 * Hosts ChatbotsSearchFragment as the whole content view, with no transition animation. Back
 * presses are swallowed while the fragment reports that selection is enabled. The theme is
 * resolved from a tablet-translucent attribute.
 */
package com.lanretix.android.cmail.store.ui.chatbots.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ChatbotsSearchFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

/**
 * Used to show the search result for Chatbots tab from the store feature.
 */
public class ChatbotsSearchActivity extends BaseActivity
{
    @Override
    public final void onBackPressed()
    {
        // The cast assumes the content fragment is a ResultForwardingFragment; with no fragment
        // attached, back proceeds normally.
        final ResultForwardingFragment f = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (f != null && f.isSelectionEnabled())
            return;

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // disable the transition animation for this activity
        overridePendingTransition(0, 0);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // search fragment and its state.
        if (savedInstanceState == null)
        {
            final FragmentManager supportManager = getSupportFragmentManager();
            final FragmentTransaction supportFragmentTransaction = supportManager.beginTransaction();

            final ChatbotsSearchFragment fragment = new ChatbotsSearchFragment();
            supportFragmentTransaction.replace(android.R.id.content, fragment);

            supportFragmentTransaction.commit();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // disable the transition animation for this activity
        overridePendingTransition(0, 0);
    }

    @Override
    public final int getThemeOverride()
    {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }
}
