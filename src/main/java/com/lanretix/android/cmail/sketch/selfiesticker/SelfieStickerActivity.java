/*
 * Shows a SelfieStickerFragment as the whole window content and routes back presses through it.
 * Back leaves the screen only when there is no fragment in the content container or the fragment
 * reports that selection is disabled; otherwise the press does nothing.
 */
package com.lanretix.android.cmail.sketch.selfiesticker;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.ResultForwardingFragment;
import unnamed.SelfieStickerFragment;

public class SelfieStickerActivity extends BaseActivity {

    public SelfieStickerActivity() {
        logTag = "SelfieStickerActivity";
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

        // Without a window background, the screen shows only what the fragment draws.
        getWindow().setBackgroundDrawable(null);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and a second replace would discard that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new SelfieStickerFragment())
                    .commit();
        }
    }
}
