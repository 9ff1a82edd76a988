/*
 * Shows hidden conversations. It inflates the chat list layout and, on first creation, adds a
 * fragment that receives the launching intent to that layout's fragment container.
 */
package com.lanretix.android.cmail.chats.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.HiddenConversationsFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class HiddenConversationsActivity extends BaseActivity
{
	public HiddenConversationsActivity() {
		logTag = "HiddenConversationsActivity";
	}

	@Override
	public final void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// Must come before the transaction, because the fragment goes into R.id.fl_fragment, which
		// exists only after this layout is inflated.
		setContentView(R.layout.chat_list_activity);

		// Skipped on recreation; adding again would put a second fragment beside the restored one.
		if ( savedInstanceState == null ) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			final Intent intent = getIntent();
			final ResultForwardingFragment fragment = new HiddenConversationsFragment();
			fragment.handleNewIntent(intent);
			// commitNow attaches the fragment synchronously, before onCreate returns.
			transaction.add(R.id.fl_fragment, fragment).commitNow();
		}
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
