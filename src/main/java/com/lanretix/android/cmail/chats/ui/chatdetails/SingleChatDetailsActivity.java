/*
 * Hosts the single chat details screen: on first creation it builds a SingleChatDetailsFragment,
 * passes it the launching intent and puts it in the content container, using the
 * translucent-on-tablet theme attribute. The back key goes to the fragment whenever one is hosted,
 * so the fragment controls leaving the screen.
 */
package com.lanretix.android.cmail.chats.ui.chatdetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.SingleChatDetailsFragment;

public class SingleChatDetailsActivity extends BaseActivity {

    public SingleChatDetailsActivity() {
        logTag = "SingleChatDetailsActivity";
    }

    @Override
    public final int getThemeOverride() {
        // Resolves the theme through the attribute, so the real theme follows the current theme's
        // value for it.
        return AttributeManager.INSTANCE
            .getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onBackPressed() {
        SingleChatDetailsFragment detailsFragment =
            (SingleChatDetailsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // When the fragment is present, it takes the back press and super is skipped, so the
        // activity finishes only if the fragment does something to close it. The default behaviour
        // runs only when the container is empty.
        if (detailsFragment != null) {
            detailsFragment.handleBackPressed();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first launch, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();
            ResultForwardingFragment detailsFragment = new SingleChatDetailsFragment();
            detailsFragment.handleNewIntent(intent);
            // commitNow makes the fragment present at once, which onBackPressed relies on when it
            // looks up the container.
            transaction.replace(android.R.id.content, detailsFragment).commitNow();
        }
    }
}
