/*
 * Hosts SettingsAboutFragment in the window's content view under the translucent-on-tablet theme,
 * adding the fragment only when there is no saved state.
 */
package com.lanretix.android.cmail.settings.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.SettingsAboutFragment;

public class SettingsAboutActivity extends BaseActivity
{
	public SettingsAboutActivity()
	{
		logTag = "SettingsAboutActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// With saved state the fragment manager restores the earlier fragment, so replacing it
		// again would discard that restored instance.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, new SettingsAboutFragment())
					.commit();
		}
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
