/*
 * Hosts ContactPickerInputFragment across the whole content area. It hands the fragment the launch
 * intent only on first creation and commits synchronously; after recreation, the restored fragment
 * is used. It finishes on pause when launched with the external-picker flag and ignores Back while
 * the fragment has selection enabled.
 */
package com.lanretix.android.cmail.contacts.list.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class ContactPickerInputActivity extends BaseActivity {

    public ContactPickerInputActivity() {
        logTag = "ContactPickerInputActivity";
    }

    @Override
    public int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final Intent intent = getIntent();

            final ResultForwardingFragment fragment = new ContactPickerInputFragment();
            fragment.handleNewIntent(intent);

            transaction.replace(android.R.id.content, fragment).commitNow();
        }
    }

    @Override
    public void onPause() {
        // External launches do not survive leaving the foreground: pausing ends the activity.
        if (getIntent().getBooleanExtra("com.lanretix.android.cmailintent.action.EXTRA_EXTERNAL_CONTACT_PICKER", false)) {
            finish();
        }

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        final ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);

        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }

        super.onBackPressed();
    }
}
