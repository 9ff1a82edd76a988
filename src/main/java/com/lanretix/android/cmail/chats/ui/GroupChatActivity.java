/*
 * Group chat screen. createFragment builds a group chat fragment from the current intent's action
 * and extras, and the base activity places it in the content view.
 */
package com.lanretix.android.cmail.chats.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.R;

import unnamed.BaseChatFragment;
import unnamed.GroupChatFragment;
import unnamed.AttributeManager;

public class GroupChatActivity extends BaseChatActivity
{
	public GroupChatActivity() {
		// Used in the base activity's debug logs, and as the fragment tag on first creation.
		logTag = "GroupChatActivity";
	}

	@Override
	public final BaseChatFragment createFragment() {
		final String action = getIntent().getAction();
		final Bundle extras = getIntent().getExtras();

		final GroupChatFragment fragment = new GroupChatFragment();
		fragment.setIntentArguments(extras, action);

		return fragment;
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
