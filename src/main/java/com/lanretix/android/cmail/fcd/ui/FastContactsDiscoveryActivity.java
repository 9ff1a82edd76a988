/*
 * Hosts the fast contacts discovery screen. It reads a list of contact ids from the launching
 * intent and closes at once when that list is empty. Otherwise it places a
 * FastContactsDiscoveryFragment in the window content and passes the ids on under its own key.
 */
package com.lanretix.android.cmail.fcd.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import java.util.ArrayList;

import unnamed.FastContactsDiscoveryFragment;
import unnamed.AppUtils;
import unnamed.AttributeManager;

public final class FastContactsDiscoveryActivity extends BaseActivity {

    @Override
    public final int getThemeOverride() {
        // The status-bar theme is resolved from a theme attribute rather than fixed.
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationStatusBarTheme);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // The launching intent must carry this extra as a serializable ArrayList. An empty list
        // finishes the activity without showing anything.
        ArrayList serializableExtra = (ArrayList) getIntent().getSerializableExtra("com.lanretix.android.cmail.intent.extra.CONTACT_IDS");
        if (serializableExtra.isEmpty()) {
            finish();
            return;
        }

        // Portrait is locked only when the activity runs full screen, not when it is shown as a
        // dialog.
        if (!isShowAsDialog()) {
            AppUtils.lockPortrait(this);
        }

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = new FastContactsDiscoveryFragment();
        // The Bundle is sized for its single entry, and the same list is passed under a different
        // key.
        Bundle bundle2 = new Bundle(1);
        bundle2.putSerializable("com.lanretix.android.cmail.intent.extra.FAST_DISCOVERY_CONTACT_IDS", serializableExtra);
        fragment.setArguments(bundle2);

        // Replacing into android.R.id.content puts the fragment straight into the window's content
        // area, so the activity needs no layout of its own.
        beginTransaction.replace(android.R.id.content, fragment).commit();
    }
}
