/*
 * Shows a store package details screen by placing a details fragment in the activity's root
 * content view, handing it the launching intent before the first commit. On recreation the
 * fragment manager restores the existing fragment, so a new one is built only when there is no
 * saved state. Back presses are consumed while that fragment reports selection enabled.
 */
package com.lanretix.android.cmail.store.ui.stickersstore.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.StorePackageDetailsFragment;

public class StorePackageDetailsActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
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
            ResultForwardingFragment fragment = new StorePackageDetailsFragment();
            // The intent is passed before the commit so the fragment already has it when it is
            // attached.
            fragment.handleNewIntent(intent);
            fragmentTransaction.replace(android.R.id.content, fragment);
            fragmentTransaction.commit();
        }
    }
}
