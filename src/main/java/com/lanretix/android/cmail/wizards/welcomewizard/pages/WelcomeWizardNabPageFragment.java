/*
 * Shows the contact sync page of the onboarding wizard and reacts to its two page actions, which
 * arrive through showError as action keys. One action stores contacts_data_source as 0; the other
 * stores the stored contact mode and starts a sync. Both then advance the parent
 * OnboardingWizardFragment. While resumed, the page listens to ContactManager and registers a
 * mode-specific callback with ContactSyncDialogController. refreshPageContent switches the page
 * between its normal look and a replacing state, driven by replaceContactsStarted, which survives
 * recreation through the saved state.
 */
package com.lanretix.android.cmail.wizards.welcomewizard.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.ContactManager;
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.text.Collator;

import unnamed.AttributeManager;
import unnamed.CallbackOwner;
import unnamed.ContactsDataSource;
import unnamed.ContactSyncDialogController;
import unnamed.ContactUtils2;
import unnamed.DeferredTaskRunnable2;
import unnamed.DispatchRunnable23;
import unnamed.FragmentUtils;
import androidx.annotation.Keep;
import unnamed.NabPageCallback;
import unnamed.OnboardingDefaultFragment;
import unnamed.OnboardingDefaultPagerFragment;
import unnamed.OnboardingPageData;
import unnamed.OnboardingPageListener;
import unnamed.OnboardingWizardFragment;
import unnamed.PreferencesManager;
import unnamed.UiLog;

/**
 * Fragment for the Native Address Book page of the welcome wizard.
 */
@Keep
public class WelcomeWizardNabPageFragment extends OnboardingDefaultFragment implements IOnboardingPage, OnboardingPageListener
{
	/**
	 * Set once remote contacts replacement has begun. It is saved under replace_contacts_started,
	 * restored in onActivityCreated, and picks the branch refreshPageContent takes.
	 */
	public boolean replaceContactsStarted = false;
	/**
	 * True when the background animation resource loaded; hideProgress replays the animation only
	 * in that case.
	 */
	public boolean animationPlaying;

	public WelcomeWizardNabPageFragment()
	{
		logTag = "WelcomeWizardNabPageFragment";
	}

	/* ------------------------------------------------------ */
	// region UI Callbacks

	@Override
	public final void setPage( OnboardingPageData page, boolean isReconfigure, int currentPosition )
	{
		// nothing to do
	}

	@UiThread
	@Override
	public final void showTitle( int showForPages )
	{
		// nothing to do
	}

	@Override
	public final boolean isSkippable()
	{
		return true;
	}

	@Override
	public final void finishPage()
	{
		// nothing to do
	}

	@UiThread
	@Override
	public final void showError( @NonNull String error )
	{
		// Unknown keys fall through with no effect. Both handled cases cast getParentFragment() to
		// OnboardingWizardFragment, so this page must be hosted inside one.
		switch ( error )
		{
			case "specific_page_first_action":
				UiLog.debug( logTag, "onSpecificActionClicked", "setSyncYourContactsUiComponents. Not now" );
				Collator collator = ContactUtils2.collator;
				PreferencesManager.getInstance( false ).putInt( "contacts_data_source", 0 );
				( ( OnboardingWizardFragment ) getParentFragment() ).goToNextPage();
				break;
			case "specific_page_next_action":
				UiLog.debug( logTag, "onSpecificActionClicked", "setSyncYourContactsUiComponents. Allow" );
				ContactsDataSource tab = ContactUtils2.getStoredContactMode();

				// The enum ordinal is what gets stored, so reordering ContactsDataSource constants
				// changes the meaning of saved values.
				PreferencesManager.getInstance( false ).putInt( "contacts_data_source", tab.ordinal() );
				ContactManager.getInstance().syncContacts();
				( ( OnboardingWizardFragment ) getParentFragment() ).goToNextPage();
				break;
		}
	}

	@Override
	public final void hideProgress()
	{
		// Skips the replay when the view is already gone or the animation never loaded.
		if ( this.animationPlaying && ( getView() != null ) )
		{
			final WMCLottieView background = getView().findViewById( R.id.iv_oobe_wizard_backgroundImages );
			background.playAnimation();
		}
	}

	@UiThread
	@Override
	public final boolean isLoading()
	{
		return true;
	}

	@Override
	public final boolean isPageValid()
	{
		return true;
	}

	@Override
	public final void execute()
	{
		// no need
	}

	// endregion

	/* ------------------------------------------------------ */
	// region Base Fragment

	@Override
	public final View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.welcome_wizard_nab_page_fragment, container, false );
	}

	@Override
	public final void onHiddenChanged( boolean hidden )
	{
		super.onHiddenChanged( hidden );

		if ( !hidden )
		{
			// Hides the parent's cpi_pages indicator whenever this page becomes visible. The same
			// step in setUserVisibleHint covers hosts that report visibility through that hint
			// instead of hide/show. Both paths assume the parent fragment and its view exist.
			View parentView = getParentFragment().getView();
			parentView.findViewById( R.id.cpi_pages ).setVisibility( View.GONE );
		}
	}

	@Override
	public final void setUserVisibleHint( boolean isVisibleToUser )
	{
		super.setUserVisibleHint( isVisibleToUser );

		if ( isVisibleToUser )
		{
			View parentView = getParentFragment().getView();
			parentView.findViewById( R.id.cpi_pages ).setVisibility( View.GONE );
		}
	}

	@Override
	public final void onActivityCreated( @Nullable Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		if ( savedInstanceState != null )
		{
			replaceContactsStarted = savedInstanceState.getBoolean( "replace_contacts_started" );
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// The ContactManager callback added here is removed in onPause, so replace events reach
		// this page only while it is resumed.
		ContactManager.getInstance().addCallback( this );

		ContactsDataSource mode = ContactUtils2.getStoredContactMode();
		// Branches on the mode's ordinal: ordinals 2 and 1 register different callback owners with
		// different flags. Any other ordinal, including 0, is reported as an assertion and
		// registers nothing.
		switch ( mode.ordinal() )
		{
			case 2:
				ContactSyncDialogController.INSTANCE.registerCallback( new NabPageCallback( this ), false );
				break;

			case 1:
				ContactSyncDialogController.INSTANCE.registerCallback( new CallbackOwner( this ), true );
				break;

			default:
				UiLog.reportAssertException( new IllegalStateException( "onResume. Unexpected mode: " + mode ) );
				break;
		}

		// Runs after registration so the view matches the current replace state on every resume;
		// it needs getView(), which exists by this point.
		refreshPageContent();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		ContactManager.getInstance().removeCallback( this );
	}

	@Override
	public final void onSaveInstanceState( @NonNull Bundle outState )
	{
		outState.putBoolean( "replace_contacts_started", replaceContactsStarted );

		super.onSaveInstanceState( outState );
	}

	@Override
	public final void onRemoteContactsReplacing()
	{
		// Sets the flag before refreshing so that refreshPageContent takes the replacing branch.
		replaceContactsStarted = true;
		onContactsReplaced();
	}

	@Override
	public final void onContactsReplaced()
	{
		// The UI work is posted to the UI thread only while the fragment is alive.
		if ( FragmentUtils.isFragmentAlive( this ) )
		{
			runOnUiThread( new DispatchRunnable23( this, 8 ) );
		}
	}

	// endregion

	/* ------------------------------------------------------ */
	// region Helpers

	public final void refreshPageContent()
	{
		// Before replacement starts, the texts and the parent's actions are visible. After it
		// starts, content changes only while ContactManager reports isReplacing: the texts turn
		// invisible and the parent's actions are hidden. Once isReplacing reports false, the view
		// is left as it is.
		if ( replaceContactsStarted )
		{
			if ( ContactManager.getInstance().isReplacing() )
			{
				final FontTextView title = getView().findViewById( R.id.tv_oobe_wizard );
				title.setText( R.string.nab_wizard_title );
				title.setVisibility( View.INVISIBLE );

				final FontTextView description = getView().findViewById( R.id.tv_oobe_wizard_secondary );
				description.setText( R.string.nab_wizard_description );
				description.setVisibility( View.INVISIBLE );

				final int backgroundImage = AttributeManager.INSTANCE.getResourceId( R.attr.oobeWizardSyncContactsBackground );

				final WMCLottieView background = getView().findViewById( R.id.iv_oobe_wizard_backgroundImages );
				background.setVisibility( View.VISIBLE );

				// The result of loadResource decides whether the animation plays now and whether
				// hideProgress replays it later.
				this.animationPlaying = background.loadResource( backgroundImage );
				if ( this.animationPlaying )
				{
					background.playAnimation();
				}

				if ( getParentFragment() instanceof OnboardingDefaultPagerFragment )
				{
					( ( OnboardingDefaultPagerFragment ) getParentFragment() ).updateActionsVisibility( View.GONE );
				}
			}
		}
		else
		{
			final FontTextView title = getView().findViewById( R.id.tv_oobe_wizard );
			title.setText( R.string.nab_wizard_title );
			title.setVisibility( View.VISIBLE );

			final FontTextView description = getView().findViewById( R.id.tv_oobe_wizard_secondary );
			description.setText( R.string.nab_wizard_description );
			description.setVisibility( View.VISIBLE );

			final int backgroundImage = AttributeManager.INSTANCE.getResourceId( R.attr.oobeWizardSyncContactsBackground );

			final WMCLottieView background = getView().findViewById( R.id.iv_oobe_wizard_backgroundImages );

			this.animationPlaying = background.loadResource( backgroundImage );
			if ( this.animationPlaying )
			{
				background.playAnimation();
			}

			if ( getParentFragment() instanceof OnboardingDefaultPagerFragment )
			{
				final OnboardingDefaultPagerFragment pager = ( OnboardingDefaultPagerFragment ) getParentFragment();
				pager.updateActionsVisibility( View.VISIBLE );
			}
		}
	}

	/**
	 * Runs the deferred task on the UI thread while the fragment is usable.
	 */
	public final void requestContactsPermission()
	{
		if ( !FragmentUtils.isFragmentAlive( this ) )
		{
			return;
		}

		runOnUiThread( new DeferredTaskRunnable2( this, 13 ) );
	}

	// endregion
}
