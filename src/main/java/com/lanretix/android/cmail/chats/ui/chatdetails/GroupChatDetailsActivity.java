/*
 * Hosts the group chat details screen: on first creation it builds a GroupChatDetailsFragment,
 * hands it the launching intent and puts it in the content container. It uses the theme given by
 * the translucent-on-tablet attribute. The back key is left to the default activity handling.
 */
package com.lanretix.android.cmail.chats.ui.chatdetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.GroupChatDetailsFragment;
import unnamed.ResultForwardingFragment;

public class GroupChatDetailsActivity extends BaseActivity {

    public GroupChatDetailsActivity() {
        logTag = "GroupChatDetailsActivity";
    }

    @Override
    public final int getThemeOverride() {
        // Turns the theme attribute into a concrete resource id, so the actual theme depends on
        // the current theme's value for that attribute.
        return AttributeManager.INSTANCE
            .getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onBackPressed() {
        GroupChatDetailsFragment detailsFragment =
            (GroupChatDetailsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is created only on first launch; otherwise it would be added twice.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();
            ResultForwardingFragment detailsFragment = new GroupChatDetailsFragment();
            // The intent is passed before the transaction, so the fragment has its arguments
            // before it attaches.
            detailsFragment.handleNewIntent(intent);
            // commitNow runs the replace at once, so the fragment is already in
            // android.R.id.content when onCreate returns.
            transaction.replace(android.R.id.content, detailsFragment).commitNow();
        }
    }
}
