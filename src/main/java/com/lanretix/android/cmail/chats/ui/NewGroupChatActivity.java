/*
 * Screen for starting a new group chat. On first creation a fragment is given the launching intent
 * and added to the content view synchronously. Back presses use the default handling.
 */
package com.lanretix.android.cmail.chats.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.NewGroupChatFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class NewGroupChatActivity extends BaseActivity
{
	public NewGroupChatActivity() {
		logTag = "NewGroupChatActivity";
	}

	@Override
	public final void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// Runs only on a fresh start; after recreation the fragment manager restores the earlier
		// fragment, and adding another would duplicate it.
		if ( savedInstanceState == null ) {
			final Intent intent = getIntent();
			final ResultForwardingFragment fragment = new NewGroupChatFragment();
			fragment.handleNewIntent(intent);
			// commitNow attaches the fragment before onCreate returns.
			getSupportFragmentManager()
					.beginTransaction()
					.add(android.R.id.content, fragment)
					.commitNow();
		}
	}

	@Override
	public final void onBackPressed()
	{
		final NewGroupChatFragment fragment = (NewGroupChatFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);

		super.onBackPressed();
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
