/*
 * Hosts one chat composer fragment in the activity's content container. Subclasses supply it
 * through createComposerFragment, which runs only on first creation because after a restore the
 * fragment manager brings back the earlier fragment. Back presses are swallowed while that
 * fragment reports selection enabled.
 */
package com.lanretix.android.cmail.chats.ui.composer;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.BaseChatComposerFragment;
import unnamed.ResultForwardingFragment;

public abstract class BaseChatComposerActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, createComposerFragment()).commitNow();
        }
    }

    @Override
    public final void onBackPressed() {
        ResultForwardingFragment current = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (current != null && current.isSelectionEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    public abstract BaseChatComposerFragment createComposerFragment();
}
