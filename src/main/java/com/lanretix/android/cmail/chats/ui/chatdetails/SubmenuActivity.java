/*
 * Hosts the submenu screen: on first creation it builds a SubmenuFragment, passes it the launching
 * intent and puts it in the content container, with the translucent-on-tablet theme attribute. The
 * back key uses the default activity handling.
 */
package com.lanretix.android.cmail.chats.ui.chatdetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.SubmenuFragment;

public class SubmenuActivity extends BaseActivity {
    public SubmenuActivity() {
        logTag = "SubmenuActivity";
    }

    @Override
    public final int getThemeOverride() {
        // The resource id is read from the theme attribute, so the theme applied follows the
        // current theme.
        return AttributeManager.INSTANCE
            .getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, because the fragment manager restores the fragment it already
        // holds and a second one would stack on top of it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();
            ResultForwardingFragment submenuFragment = new SubmenuFragment();
            // The fragment gets the intent before it attaches, and commitNow then puts it in place
            // at once.
            submenuFragment.handleNewIntent(intent);
            transaction.replace(android.R.id.content, submenuFragment).commitNow();
        }
    }

    @Override
    public final void onBackPressed() {
        SubmenuFragment submenuFragment = (SubmenuFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        super.onBackPressed();
    }
}
