/*
 * Shows a QR scan screen: a toolbar with a title and back action above a container holding one
 * scan fragment. The fragment is created and handed the launching intent only on first creation,
 * and it is told to start scanning on each fragment resume.
 */
package com.lanretix.android.cmail.qrcode.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import unnamed.ClickHandler2;
import unnamed.ResultForwardingFragment;
import unnamed.ScanBotQrCodeFragment;
import unnamed.ServiceCallbacks;

public class ScanBotQRCodeActivity extends BaseActivity
{
	public static final int DEFAULT_ACTION_ID = 0;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_bot_qr_code_activity);
		CustomToolbar toolbar = (CustomToolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.scan_qr_code_screen_title);
		toolbar.setBackAction(DEFAULT_ACTION_ID, new ClickHandler2(this, 0));

		// After recreation the fragment manager restores the existing fragment, so adding one here
		// would put a second copy in the container.
		if(savedInstanceState == null) {
			ResultForwardingFragment fragment = new ScanBotQrCodeFragment();
			fragment.handleNewIntent(getIntent());
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
		}
	}

	@Override
	public final void onResumeFragments()
	{
		// The cast below needs the container to hold a fragment implementing ServiceCallbacks; an
		// empty container or another type makes it throw.
		super.onResumeFragments();
		// The resumed scan screen starts scanning (and hears the scanned code); its onPause stops.
		((ServiceCallbacks) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container)).startScanning();
	}
}
