/*
 * Hosts one VoWifiListSettingsFragment in the window's content area and leaves back handling to
 * the base class.
 */
package com.lanretix.android.cmail.vowifi.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.VoWifiListSettingsFragment;

public class VoWifiListSettingsActivity extends BaseActivity {

    public VoWifiListSettingsActivity() {
        this.logTag = "VoWifiListSettingsActivity";
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fm = this.getSupportFragmentManager();
        VoWifiListSettingsFragment fragment = (VoWifiListSettingsFragment) fm.findFragmentById(android.R.id.content);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(android.R.id.content, new VoWifiListSettingsFragment());
            // commitNow applies the add synchronously, so the fragment is attached before onCreate
            // returns.
            ft.commitNow();
        }
    }
}
