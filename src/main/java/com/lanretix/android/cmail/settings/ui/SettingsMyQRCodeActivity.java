/*
 * Hosts MyQrCodeFragment in the window's content view and hands it the launching intent on first
 * creation. It answers false to the base activity's passcode-screen and allowsFCDScreen hooks.
 */
package com.lanretix.android.cmail.settings.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.MyQrCodeFragment;
import unnamed.ResultForwardingFragment;

public class SettingsMyQRCodeActivity extends BaseActivity
{
	public SettingsMyQRCodeActivity()
	{
		logTag = "SettingsMyQRCodeActivity";
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Skipped on recreation, since the fragment manager restores the existing fragment
		// instead.
		if (savedInstanceState == null)
		{
			ResultForwardingFragment fragment = new MyQrCodeFragment();
			fragment.handleNewIntent(getIntent());
			getSupportFragmentManager()
					.beginTransaction()
					.replace(android.R.id.content, fragment)
					.commit();
		}
	}

	@Override
	public final boolean isNotPasscodeScreen()
	{
		return false;
	}

	@Override
	public final boolean allowsFCDScreen()
	{
		return false;
	}
}
