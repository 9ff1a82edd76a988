/*
 * Hosts the filtered store share fragment in the activity's root content view, giving it the
 * launching intent before committing. The fragment is created only when there is no saved state,
 * since on recreation the fragment manager restores the existing one. Back presses are ignored
 * while that fragment reports selection enabled.
 */
package com.lanretix.android.cmail.store.ui.stickersstore.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.StoreShareFilteredFragment;

public class StoreShareFilteredActivity extends BaseActivity {

    public StoreShareFilteredActivity() {
        logTag = "StoreShareFilteredActivity";
    }

    @Override
    public final void onBackPressed() {
        // The cast requires the content view to hold a ResultForwardingFragment, which onCreate
        // places there; null means normal back handling.
        ResultForwardingFragment contentFragment =
            (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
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

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Intent intent = getIntent();
            ResultForwardingFragment fragment = new StoreShareFilteredFragment();
            // Handed over before the transaction so the fragment has the intent when it is
            // attached.
            fragment.handleNewIntent(intent);
            fragmentTransaction.replace(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
    }
}
