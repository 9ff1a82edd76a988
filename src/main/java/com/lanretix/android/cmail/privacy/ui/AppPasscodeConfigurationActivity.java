/*
 * Screen for changing the app passcode. It inflates its own layout and, on first creation, places
 * the configuration fragment into that layout's container with the launching intent passed in. It
 * reports itself as a passcode screen and keeps the default back handling.
 */
package com.lanretix.android.cmail.privacy.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AppPasscodeConfigurationFragment;
import unnamed.ResultForwardingFragment;

public class AppPasscodeConfigurationActivity extends BaseActivity {
    public AppPasscodeConfigurationActivity() {
        logTag = "AppPasscodeConfigurationActivity";
    }

    @Override
    public final boolean isNotPasscodeScreen() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the transaction because the fragment goes into its fl_fragment
        // container, not the content root.
        setContentView(R.layout.change_passcode_screen);

        // Skipped on recreation so the restored fragment is not replaced by a fresh one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Intent intent = this.getIntent();

            ResultForwardingFragment fragmentApplicationPasscode = new AppPasscodeConfigurationFragment();
            fragmentApplicationPasscode.handleNewIntent(intent);

            fragmentTransaction.replace(R.id.fl_fragment, fragmentApplicationPasscode);
            fragmentTransaction.commit();
        }
    }
}
