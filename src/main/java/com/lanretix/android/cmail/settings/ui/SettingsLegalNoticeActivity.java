/*
 * Hosts SettingsLicensesFragment in the window's content view under the translucent-on-tablet
 * theme, creating the fragment only on first launch.
 */
package com.lanretix.android.cmail.settings.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.SettingsLicensesFragment;

public class SettingsLegalNoticeActivity extends BaseActivity
{
	public SettingsLegalNoticeActivity()
	{
		logTag = "SettingsLegalNoticeActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On recreation the fragment manager has already restored the licenses fragment, so a new
		// one is not added.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, new SettingsLicensesFragment())
					.commit();
		}
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
