/*
 * Hosts a StoreCategoryItemsFragment, built from the launch intent, in container 16908290 on first
 * creation. A back press closes the activity only when that fragment is absent or has selection
 * disabled.
 */
package com.lanretix.android.cmail.store.ui.stickersstore.categories;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;
import unnamed.StoreCategoryItemsFragment;

public class StoreCategoryItemsTabNavActivity extends BaseActivity {
    @Override
    public final void onBackPressed() {
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(16908290);
        // With selection enabled the back press is used up and the activity stays open.
        if (fragment == null || !fragment.isSelectionEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped when restoring, so the saved fragment is not replaced.
        if (bundle == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            int containerId = 16908290;
            Intent intent = getIntent();
            StoreCategoryItemsFragment storeCategoryItemsFragment = new StoreCategoryItemsFragment();
            // The intent is handed to the fragment before the transaction commits.
            storeCategoryItemsFragment.handleNewIntent(intent);
            beginTransaction.replace(containerId, storeCategoryItemsFragment);
            beginTransaction.commit();
        }
    }
}
