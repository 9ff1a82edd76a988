/*
 * Shows a profile image preview full-screen. It colours the status bar and window background from
 * theme attributes, then hosts a ProfileImagePreviewFragment that receives all of the launching
 * intent's extras as its arguments.
 */
package com.lanretix.android.cmail.contacts.profile.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ProfileImagePreviewFragment;
import unnamed.AttributeManager;
import unnamed.FragmentUtils;

public class ProfileImagePreviewActivity extends BaseActivity {

    public ProfileImagePreviewActivity() {
        this.logTag = "ProfileImagePreviewActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AttributeManager themeResolver = AttributeManager.INSTANCE;

        // These styling steps come before the savedInstanceState check, so they apply on every
        // creation, recreation included.
        FragmentUtils.setStatusBarColor(this, themeResolver.getResourceId(R.attr.statusBarProfileImagePreviewColor));

        getWindow().setBackgroundDrawableResource(themeResolver.getResourceId(R.attr.profileImagePreviewBackground));

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Intent intent = getIntent();

            Fragment fragment = new ProfileImagePreviewFragment();
            // The whole extras bundle, which may be null, becomes the fragment's arguments, so the
            // fragment reads the same keys the caller set.
            fragment.setArguments(intent.getExtras());

            // The fragment is tagged with logTag, so it can later be looked up by that tag.
            transaction.replace(android.R.id.content, fragment, logTag).commit();
        }
    }
}
