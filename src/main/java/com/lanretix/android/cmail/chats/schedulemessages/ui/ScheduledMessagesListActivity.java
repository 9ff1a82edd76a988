/*
 * Shows the scheduled-messages list as a full-screen fragment that receives the launching intent.
 * Beyond the base activity, it adds only a log tag and a theme override.
 */
package com.lanretix.android.cmail.chats.schedulemessages.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.ScheduledMessagesFragment;
import unnamed.AttributeManager;

public class ScheduledMessagesListActivity extends BaseActivity
{
	public ScheduledMessagesListActivity() {
		logTag = "ScheduledMessagesListActivity";
	}

	@Override
	public final void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		// The fragment is created only on a fresh start, because recreation restores the one
		// already added.
		if ( savedInstanceState == null ) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			final Intent intent = getIntent();
			final ResultForwardingFragment fragment = new ScheduledMessagesFragment();
			fragment.handleNewIntent(intent);
			transaction.replace(android.R.id.content, fragment);
			// commit is asynchronous, so the fragment is not yet attached when onCreate returns.
			transaction.commit();
		}
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
