/*
 * One-to-one chat screen. It builds a single chat fragment from the current intent and allows
 * itself during provisioning only when SMS over IP is enabled. It closes when an OK result for
 * request code 21 carries a group chat info URI.
 */
package com.lanretix.android.cmail.chats.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanretix.android.cmail.R;

import unnamed.BaseChatFragment;
import unnamed.ServiceFeatures;
import unnamed.SingleChatFragment;
import unnamed.AttributeManager;

public class SingleChatActivity extends BaseChatActivity
{
	public SingleChatActivity() {
		logTag = "SingleChatActivity";
	}

	@Override
	public final BaseChatFragment createFragment() {
		final String action = getIntent().getAction();
		final Bundle extras = getIntent().getExtras();

		final SingleChatFragment fragment = new SingleChatFragment();
		fragment.setIntentArguments(extras, action);

		return fragment;
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}

	@Override
	public final boolean isActivityWhiteListedOnProvisioning() {
		// The answer follows the SMS-over-IP feature check at the moment of the call.
		return ServiceFeatures.isSmsOverIpEnabled();
	}

	@Override
	public final void onActivityResult( final int requestCode, final int resultCode, final Intent data )
	{
		// All three conditions must hold to finish; the base handler runs afterwards in either
		// case.
		if ( resultCode == Activity.RESULT_OK
				&& requestCode == 21
				&& data.hasExtra("com.lanretix.android.cmail.intent.extra.GROUP_CHAT_INFO_URI") ) {
			finish();
		}

		super.onActivityResult( requestCode, resultCode, data );
	}
}
