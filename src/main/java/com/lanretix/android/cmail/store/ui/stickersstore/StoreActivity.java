/*
 * Hosts the sticker store screen. On first creation it places a StoreTabNavFragment in container
 * 16908290, and each back press checks that fragment before the activity closes.
 */
package com.lanretix.android.cmail.store.ui.stickersstore;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class StoreActivity extends BaseActivity {
    @Override
    public final void onBackPressed() {
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(16908290);
        // A back press is used up without leaving when the hosted fragment reports selection
        // enabled; with no fragment, or with selection off, default back handling runs.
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
        // Skipped on recreation so the fragment restored from saved state is not replaced by a new
        // one.
        if (bundle == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(16908290, new StoreTabNavFragment());
            beginTransaction.commit();
        }
    }
}
