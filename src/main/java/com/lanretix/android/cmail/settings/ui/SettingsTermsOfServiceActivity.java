/*
 * Hosts TermsOfServiceFragment in the window's content view under the translucent-on-tablet theme,
 * adding the fragment only when the activity starts fresh.
 */
package com.lanretix.android.cmail.settings.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.TermsOfServiceFragment;

public class SettingsTermsOfServiceActivity extends BaseActivity
{
	public SettingsTermsOfServiceActivity()
	{
		logTag = "SettingsTermsOfServiceActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A recreated activity gets its fragment back from the fragment manager, so adding another
		// would replace the restored one.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, new TermsOfServiceFragment())
					.commit();
		}
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
