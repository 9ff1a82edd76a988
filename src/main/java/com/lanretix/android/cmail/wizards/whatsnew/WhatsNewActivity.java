/*
 * Hosts a single WhatsNewFragment in the fl_fragment container, adding it only on a fresh start
 * because the fragment manager restores it after recreation. The back key sends the whole task to
 * the background instead of closing the activity. The theme comes from the
 * applicationTranslucentOnTabletTheme attribute.
 */
package com.lanretix.android.cmail.wizards.whatsnew;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.WhatsNewFragment;

/**
 * What's New activity implementation.
 * <p>
 * This activity is responsible for showing the what's new wizard.
 */
public class WhatsNewActivity extends BaseActivity
{
	public WhatsNewActivity()
	{
		logTag = "WhatsNewActivity";
	}

	/* ------------------------------------------------------ */
	// region Base Activity

	@Override
	public final void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.whats_new_activity );

		if ( savedInstanceState == null )
		{
			WhatsNewFragment whatsNewFragment = new WhatsNewFragment();
			getSupportFragmentManager().beginTransaction().replace( R.id.fl_fragment, whatsNewFragment ).commit();
		}
	}

	@Override
	public final void onBackPressed()
	{
		moveTaskToBack( true );
	}

	@Override
	public final boolean isNotPasscodeScreen()
	{
		return false;
	}

	@Override
	public final int getThemeOverride()
	{
		return AttributeManager.INSTANCE.getResourceId( R.attr.applicationTranslucentOnTabletTheme );
	}

	// endregion
}
