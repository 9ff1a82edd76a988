/*
 * Shows StickerPickerFragment as the whole content and passes it the launching intent before the
 * replace. Unlike the other picker screens it keeps the default back behaviour, and its log tag is
 * "StickerPickerActivity".
 */
package com.lanretix.android.cmail.stickers.favourite.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.StickerPickerFragment;
import unnamed.ResultForwardingFragment;

public class FavouriteStickersPickerActivity extends BaseActivity {

    public FavouriteStickersPickerActivity() {
        logTag = "StickerPickerActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is created only on first launch; after recreation the fragment manager
        // restores it with its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            ResultForwardingFragment fragment = new StickerPickerFragment();
            fragment.handleNewIntent(intent);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(android.R.id.content, fragment);
            transaction.commit();
        }
    }
}
