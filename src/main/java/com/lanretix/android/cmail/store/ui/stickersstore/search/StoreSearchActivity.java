/*
 * Hosts the store search fragment in the activity's root content view, creating it only on a fresh
 * start because saved state lets the fragment manager restore it. Window transition animations are
 * turned off on entry and again when pausing. Back presses are ignored while the hosted fragment
 * reports selection enabled.
 */
package com.lanretix.android.cmail.store.ui.stickersstore.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.StoreSearchFragment;

public class StoreSearchActivity extends BaseActivity {

    public StoreSearchActivity() {
        super();

        logTag = "StoreSearchActivity";
    }

    @Override
    public final void onBackPressed() {
        ResultForwardingFragment contentFragment =
            (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // While selection is enabled, returning without calling super keeps the activity open; a
        // missing fragment falls through to normal back handling.
        if (contentFragment != null && contentFragment.isSelectionEnabled()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(android.R.id.content, new StoreSearchFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Zero animations here suppress the exit transition as the activity leaves the foreground.
        overridePendingTransition(0, 0);
    }
}
