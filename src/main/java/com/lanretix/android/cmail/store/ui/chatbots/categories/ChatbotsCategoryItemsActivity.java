/*
 * Hosts ChatbotCategoryItemsFragment as the whole content view and hands it the launching intent.
 * That intent carries the category name and id extras sent by the categories list. The back key is
 * swallowed while the fragment reports that selection is enabled. The theme comes from a
 * tablet-translucent attribute.
 */
package com.lanretix.android.cmail.store.ui.chatbots.categories;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ChatbotCategoryItemsFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

/**
 * Used to show the list of items for specific category chatbots tab from the store feature.
 */
public class ChatbotsCategoryItemsActivity extends BaseActivity
{
    @Override
    public final void onBackPressed()
    {
        // The cast assumes the content fragment is a ResultForwardingFragment; before any fragment
        // is attached the lookup is null and back proceeds normally.
        final ResultForwardingFragment f = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // While selection is enabled, the back press is consumed and the activity stays open.
        if (f != null && f.isSelectionEnabled())
            return;

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
        {
            final FragmentManager supportManager = getSupportFragmentManager();
            final FragmentTransaction supportFragmentTransaction = supportManager.beginTransaction();

            final Intent intent = getIntent();
            final ChatbotCategoryItemsFragment fragment = new ChatbotCategoryItemsFragment();
            // The fragment reads the category extras from the intent before it is committed.
            fragment.handleNewIntent(intent);
            supportFragmentTransaction.replace(android.R.id.content, fragment);

            supportFragmentTransaction.commit();
        }
    }

    @Override
    public final int getThemeOverride()
    {
        // The theme resource is resolved from the current theme attribute at runtime rather than
        // fixed.
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }
}
