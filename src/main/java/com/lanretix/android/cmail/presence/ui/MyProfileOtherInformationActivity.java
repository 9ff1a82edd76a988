/*
 * Shows the other-information profile fragment in the content view, handing it the launching
 * intent before it is attached. Back navigation depends on that fragment's selection state. The
 * theme and back handling match the profile activity in the same package.
 */
package com.lanretix.android.cmail.presence.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.MyProfileOtherInformationFragment;
import unnamed.ResultForwardingFragment;

public class MyProfileOtherInformationActivity extends BaseActivity {
    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is built only when there is no saved state, since on recreation the
        // fragment manager puts the earlier fragment back.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Intent intent = this.getIntent();

            ResultForwardingFragment fragmentOtherInformation = new MyProfileOtherInformationFragment();
            // The launching intent is passed before the commit, so the fragment receives it before
            // it is attached.
            fragmentOtherInformation.handleNewIntent(intent);

            fragmentTransaction.replace(android.R.id.content, fragmentOtherInformation).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // While the fragment reports selection enabled, back is ignored here; with no fragment or
        // no selection, normal back handling runs.
        if ((fragment == null) || (!fragment.isSelectionEnabled())) super.onBackPressed();
    }
}
