/*
 * Hosts SendFeedbackFragment in the window's content view and hands it the launching intent before
 * the transaction is committed. It also overrides the base activity's passcode-screen and theme
 * hooks.
 */
package com.lanretix.android.cmail.report.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ResultForwardingFragment;
import unnamed.SendFeedbackFragment;

public class SendFeedbackActivity extends BaseActivity
{
	public SendFeedbackActivity()
	{
		logTag = "SendFeedbackActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Skipped after recreation because the fragment manager brings back the earlier fragment
		// along with its state.
		if (savedInstanceState == null)
		{
			ResultForwardingFragment fragment = new SendFeedbackFragment();
			fragment.handleNewIntent(getIntent());
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}

	}

	@Override
	public final boolean isNotPasscodeScreen()
	{
		return false;
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
