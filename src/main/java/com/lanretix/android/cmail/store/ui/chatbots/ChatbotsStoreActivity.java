/*
 * Hosts the chatbot store screen. On a fresh start it puts a ChatbotsStoreTabNavFragment, given
 * the launching intent, into the activity's content view. While that fragment reports selection
 * enabled, back presses are swallowed.
 */
package com.lanretix.android.cmail.store.ui.chatbots;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;

public class ChatbotsStoreActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        // The fragment is looked up by its container id rather than kept in a field, so after
        // recreation this finds the instance the fragment manager restored.
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(
                android.R.id.content);
        // In selection mode the back press is consumed and nothing else happens; otherwise the
        // default back handling runs.
        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would place a second copy over it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Intent intent = getIntent();
            ResultForwardingFragment fragment = new ChatbotsStoreTabNavFragment();
            // The intent is handed to the fragment before the commit, so it already holds it when
            // it is attached.
            fragment.handleNewIntent(intent);

            transaction.replace(android.R.id.content, fragment);
            transaction.commit();
        }
    }

    @Override
    public final int getThemeOverride() {
        // The theme is resolved from an attribute of the current theme, so the concrete style
        // depends on the resources in use.
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }
}
