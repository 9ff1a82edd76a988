/*
 * Hosts a contact editor fragment over the whole content area. On first creation, it hands the
 * launch intent to a new ContactEditorFragment and places it under the log tag; after recreation,
 * the fragment manager restores the existing one.
 */
package com.lanretix.android.cmail.contacts.editor.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ContactEditorFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class ContactEditorActivity extends BaseActivity {

    public ContactEditorActivity() {
        logTag = "ContactEditorActivity";
    }

    @Override
    public int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final Intent intent = getIntent();

            final ResultForwardingFragment fragment = new ContactEditorFragment();
            fragment.handleNewIntent(intent);

            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, logTag)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        final ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);

        // While the fragment reports that selection is enabled, Back is consumed and the activity
        // stays open.
        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }

        super.onBackPressed();
    }
}
