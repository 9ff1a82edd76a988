/*
 * Composer activity for group chats: it takes its theme from the translucent-on-tablet attribute
 * and builds its fragment as a FragmentHost fed the launching intent.
 */
package com.lanretix.android.cmail.chats.ui.composer;

import android.content.Intent;

import com.lanretix.android.cmail.R;

import unnamed.BaseChatComposerFragment;
import unnamed.FragmentHost;
import unnamed.AttributeManager;

public class GroupChatComposerActivity extends BaseChatComposerActivity {

    public GroupChatComposerActivity() {
        logTag = GroupChatComposerActivity.class.getSimpleName();
    }

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final BaseChatComposerFragment createComposerFragment() {
        Intent intent = getIntent();
        FragmentHost fragment = new FragmentHost();
        // The intent is handed over before the fragment is returned, so it is already set when the
        // base class attaches the fragment.
        fragment.handleNewIntent(intent);
        return fragment;
    }
}
