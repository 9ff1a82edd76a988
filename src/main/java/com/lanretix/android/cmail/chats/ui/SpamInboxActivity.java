/*
 * Spam inbox screen. It inflates the chat list layout and, on first creation, adds a spam inbox
 * fragment, given the launching intent, to that layout's fragment container.
 */
package com.lanretix.android.cmail.chats.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.SpamInboxFragment;
import unnamed.AttributeManager;

public class SpamInboxActivity extends BaseActivity
{
	public SpamInboxActivity() {
		logTag = "SpamInboxActivity";
	}

	@Override
	public final void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// Must precede the transaction, because R.id.fl_fragment is defined in this layout.
		setContentView(R.layout.chat_list_activity);


		// Skipped on recreation, since the fragment manager restores the fragment already added.
		if ( savedInstanceState == null ) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			final Intent intent = getIntent();
			final ResultForwardingFragment fragment = new SpamInboxFragment();
			fragment.handleNewIntent( intent );
			// commitNow attaches the fragment before onCreate returns.
			transaction.add( R.id.fl_fragment, fragment ).commitNow();
		}
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
