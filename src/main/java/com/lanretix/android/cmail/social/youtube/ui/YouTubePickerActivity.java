/*
 * Hosts YouTubePickerFragment in the content container and gives it the launching intent through
 * handleNewIntent before adding it. Back presses close the screen only when no fragment is found
 * or its selection mode is off.
 */
package com.lanretix.android.cmail.social.youtube.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.ResultForwardingFragment;
import unnamed.YouTubePickerFragment;

public class YouTubePickerActivity extends BaseActivity {

    public YouTubePickerActivity() {
        logTag = "YouTubePickerActivity";
    }

    @Override
    public final void onBackPressed() {
        ResultForwardingFragment fragment = (ResultForwardingFragment)
                getSupportFragmentManager().findFragmentById(android.R.id.content);

        if (fragment == null || !fragment.isSelectionEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so nothing is added
        // again.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();

            ResultForwardingFragment fragment = new YouTubePickerFragment();
            // The intent is handed to the fragment before the commit, while the fragment is not
            // yet attached.
            fragment.handleNewIntent(intent);

            // add is used rather than replace, but the container is empty on first creation, so
            // both give the same result.
            transaction.add(android.R.id.content, fragment).commit();
        }
    }
}
