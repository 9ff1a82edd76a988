/*
 * Hosts the revoke-info screen as a full-screen fragment. On first creation it hands the launching
 * intent to a new fragment and attaches it to the content view at once. Back presses fall through
 * to the default handling.
 */
package com.lanretix.android.cmail.chats.revoke.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.ResultForwardingFragment;
import unnamed.RevokeInfoFragment;
import unnamed.AttributeManager;

public class RevokeInfoActivity extends BaseActivity
{
	public RevokeInfoActivity()
	{
		logTag = "RevokeInfoActivity";
	}

	@Override
	public final void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// Runs only on a fresh start: after recreation the fragment manager restores the existing
		// fragment, and replacing it would throw that state away.
		if (savedInstanceState == null) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			final Intent intent = getIntent();
			final ResultForwardingFragment fragment = new RevokeInfoFragment();
			fragment.handleNewIntent(intent);
			// commitNow runs the transaction synchronously, so the fragment is attached before
			// onCreate returns.
			transaction.replace(android.R.id.content, fragment).commitNow();
		}
	}

	@Override
	public final void onBackPressed()
	{
		final RevokeInfoFragment fragment = (RevokeInfoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);

		super.onBackPressed();
	}

	@Override
	public final int getThemeOverride() {
		// The theme is resolved from the applicationTranslucentOnTabletTheme attribute through
		// AttributeManager.
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
