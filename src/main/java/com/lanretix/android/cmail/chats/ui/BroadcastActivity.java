/*
 * Chat screen for broadcast messages. The base chat activity calls createFragment, which builds a
 * broadcast chat fragment from the current intent's action and extras.
 */
package com.lanretix.android.cmail.chats.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.R;

import unnamed.BaseChatFragment;
import unnamed.BroadcastChatFragment;
import unnamed.AttributeManager;

public class BroadcastActivity extends BaseChatActivity
{
	@Override
	public final BaseChatFragment createFragment() {
		// Reads getIntent at call time, so after onNewIntent the replacement intent is the one
		// used.
		final String action = getIntent().getAction();
		final Bundle extras = getIntent().getExtras();

		final BroadcastChatFragment fragment = new BroadcastChatFragment();
		fragment.setIntentArguments(extras, action);

		return fragment;
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
