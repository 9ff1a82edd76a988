/*
 * Decides which welcome wizard pages to show and hosts them in one OnboardingWizardFragment placed
 * in the fl_fragment container. On a fresh start, onCreate builds a TreeNode of pages from the
 * intent's page filter, or from ConversationIdMapper when an account is configured. It then
 * preloads page animations and hands the tree to the fragment as arguments. When the tree is
 * empty, no fragment is added and the onboarding flags are reset instead. The back key handler and
 * canHandle both look up that same container fragment, so they only act once it has been
 * committed.
 */
package com.lanretix.android.cmail.wizards.welcomewizard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardMyProfilePageFragment;
import com.dortatra.wcl.COMLibApp;

import unnamed.ConversationIdMapper;
import unnamed.CompositionCache;
import unnamed.ListUtils2;
import unnamed.OnboardingPageData;
import unnamed.OnboardingWizardFragment;
import unnamed.ParcelableItem;
import unnamed.PermissionUtils2;
import unnamed.PreferencesManager;
import unnamed.ResultForwardingFragment;
import unnamed.TreeNode;
import unnamed.UiLog;
import unnamed.WelcomeWizard;

/**
 * Welcome wizard activity implementation.
 * <p>
 * This activity is responsible for showing the welcome wizard pages.
 */

public class WelcomeWizardActivity extends BaseActivity
{
	public WelcomeWizardActivity()
	{
		logTag = "WelcomeWizardActivity";
	}

	/* ------------------------------------------------------ */
	// region Base Activity

	@Override
	public final void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.welcome_wizard_activity );

		// Runs only on a fresh start; after recreation the fragment manager restores the wizard
		// fragment with its arguments, so the pages are not rebuilt.
		if ( savedInstanceState == null )
		{
			TreeNode wizardPages = null;

			final boolean isFromSettings = getIntent().getBooleanExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", false );

			// A filter extra takes precedence, and 3 is only the getIntExtra default. Without a
			// filter, pages come only when an account is configured; otherwise wizardPages stays
			// null and the empty branch below runs.
			if ( getIntent().hasExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_PAGES_FILTER" ) )
			{
				wizardPages = WelcomeWizard.getWelcomeWizardPages( this, getIntent().getIntExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_PAGES_FILTER", 3 ), isFromSettings );
			}
			else if ( WelcomeWizard.hasConfiguredAccount() )
			{
				wizardPages = ConversationIdMapper.getWelcomeWizard( this );
			}

			// Null and a tree with no children are handled alike: each of the
			// new_account_registered and reconfigure_performed flags is cleared if it is set.
			if ( wizardPages == null || wizardPages.children.isEmpty() )
			{
				UiLog.warn( logTag, "getWizard", "No pages to show. Welcome wizard will be finished." );

				if ( PreferencesManager.getInstance( true ).getBoolean( "new_account_registered", false ) )
				{
					PreferencesManager.getInstance( true ).putBoolean( "new_account_registered", false );
				}
				if ( PreferencesManager.getDefault().getBoolean( "reconfigure_performed", false ) )
				{
					PreferencesManager.getDefault().putBoolean( "reconfigure_performed", false );
				}

				// When opened from settings the activity just closes. Otherwise the wizard is
				// recorded as seen with the current time, and the activity stays open with no
				// fragment added.
				if ( getIntent().getBooleanExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", false ) )
				{
					finish();
				}
				else
				{
					PreferencesManager.getInstance( true ).putLong( "preferences_oobe_wizard_seen", System.currentTimeMillis() );
					WelcomeWizard.markWizardSeen( 533110 );
				}

				// an empty wizard is not shown
				wizardPages = null;
			}
			else
			{
				TreeNode welcomeWizardPages = wizardPages;

				// Loads into CompositionCache each page icon that is a raw JSON resource, so those
				// animations are loaded before the wizard fragment is created.
				for ( OnboardingPageData page : wizardPages.children )
				{
					boolean emtyPermission = WmcApplication.debuggable;
					if ( PermissionUtils2.isRawJsonResource( COMLibApp.getContext(), page.iconRes ) )
					{
						CompositionCache.getInstance().loadRawAnimation( COMLibApp.getContext(), page.iconRes );
					}
				}

				// From settings, every page loses its actions. A single close item with id
				// finish_wizard is then added to the page that ListUtils2.getFromEnd(1, ...)
				// returns. The tree is edited in place before it is put into the arguments.
				if ( isFromSettings )
				{
					for ( OnboardingPageData page : wizardPages.children )
					{
						page.items.clear();
					}

					OnboardingPageData it = ListUtils2.getFromEnd( 1, wizardPages.children );
					ParcelableItem next = new ParcelableItem( "finish_wizard", R.string.oobe_wizard_close, true );
					it.items.add( next );
				}
				wizardPages = welcomeWizardPages;
			}

			if ( wizardPages != null )
			{
				Fragment wmcTabsFragment = new OnboardingWizardFragment();

				final boolean fromSettings = getIntent().getBooleanExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", false );

				Bundle args = new Bundle( 3 );
				args.putParcelable( "ONBOARDING_WIZARD", wizardPages );
				args.putBoolean( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", fromSettings );
				wmcTabsFragment.setArguments( args );
				getSupportFragmentManager().beginTransaction().replace( R.id.fl_fragment, wmcTabsFragment ).commit();
			}
		}
	}

	@Override
	public final void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults )
	{
		// Permission results with request code 57 are consumed here and never reach the base
		// class; every other code is forwarded.
		if ( requestCode != 57 )
		{
			super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
	}

	@Override
	public final void onBackPressed()
	{
		final OnboardingWizardFragment onboardingWizardFragment = (OnboardingWizardFragment) getSupportFragmentManager().findFragmentById( R.id.fl_fragment );
		ResultForwardingFragment activeFragment = onboardingWizardFragment;

		final ResultForwardingFragment wizardFragmentActive = onboardingWizardFragment != null ? onboardingWizardFragment.getCurrentPage() : null;
		// When the current page is the profile page, that page's isSelectionEnabled decides
		// instead of the wizard fragment's.
		if ( wizardFragmentActive instanceof WelcomeWizardMyProfilePageFragment )
		{
			activeFragment = ( WelcomeWizardMyProfilePageFragment ) wizardFragmentActive;
		}

		// If isSelectionEnabled returns true, the press is swallowed. Otherwise a wizard started
		// outside settings sends the whole task to the background rather than closing, and one
		// started from settings takes the normal back path.
		if ( activeFragment == null || !activeFragment.isSelectionEnabled() )
		{
			if ( !getIntent().getBooleanExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS", false ) )
			{
				moveTaskToBack( true );
			}
			else
			{
				super.onBackPressed();
			}
		}
	}

	@Override
	public final boolean isNotPasscodeScreen()
	{
		return false;
	}

	@Override
	public final boolean canHandle( @NonNull String intentAction )
	{
		// Returns false until the wizard fragment is attached; after that, the fragment decides.
		final OnboardingWizardFragment fragment = ( OnboardingWizardFragment ) getSupportFragmentManager().findFragmentById( R.id.fl_fragment );
		return fragment != null && fragment.canHandle( intentAction );
	}

	@Override
	public final boolean allowsBackupExternalIntents()
	{
		return true;
	}

	// endregion
}
