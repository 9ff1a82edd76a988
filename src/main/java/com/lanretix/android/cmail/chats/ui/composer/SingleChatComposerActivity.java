/*
 * Composer activity for one-to-one chats, themed like the group composer from the
 * translucent-on-tablet attribute; its fragment is a SingleChatComposerFragment given the
 * launching intent's extras and action.
 */
package com.lanretix.android.cmail.chats.ui.composer;

import android.os.Bundle;

import com.lanretix.android.cmail.R;

import unnamed.BaseChatComposerFragment;
import unnamed.SingleChatComposerFragment;
import unnamed.AttributeManager;

public class SingleChatComposerActivity extends BaseChatComposerActivity {

    public SingleChatComposerActivity() {
        logTag = SingleChatComposerActivity.class.getSimpleName();
    }

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final BaseChatComposerFragment createComposerFragment() {
        String action = getIntent().getAction();
        // getExtras returns null when the intent carries no extras, and that null is passed on
        // unchanged.
        Bundle extras = getIntent().getExtras();
        SingleChatComposerFragment fragment = new SingleChatComposerFragment();
        fragment.setIntentArguments(extras, action);
        return fragment;
    }
}
