/*
 * Group MMS chat screen. createFragment wraps the current intent's action and extras in a group
 * MMS chat fragment.
 */
package com.lanretix.android.cmail.chats.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.R;

import unnamed.BaseChatFragment;
import unnamed.GroupMmsChatFragment;
import unnamed.AttributeManager;

public class GroupMmsActivity extends BaseChatActivity
{
	@Override
	public final BaseChatFragment createFragment() {
		// Read from getIntent on each call, because the base onNewIntent swaps the intent before
		// it creates a new fragment.
		final String action = getIntent().getAction();
		final Bundle extras = getIntent().getExtras();

		final GroupMmsChatFragment fragment = new GroupMmsChatFragment();
		fragment.setIntentArguments(extras, action);

		return fragment;
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
