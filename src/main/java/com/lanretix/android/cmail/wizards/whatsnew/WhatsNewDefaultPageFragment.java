/*
 * Renders one static What's New page from a WelcomeWizardPageData passed as the page_data
 * argument: a background image, a title and an optional description. Every onboarding page
 * callback is a no-op, and isSkippable, isLoading and isPageValid always return true. The view is
 * filled in onActivityCreated, after onCreateView has inflated the whats_new_page layout.
 */
package com.lanretix.android.cmail.wizards.whatsnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage;

import androidx.annotation.Keep;
import unnamed.OnboardingPageData;
import unnamed.ResultForwardingFragment;
import unnamed.WelcomeWizardPageData;

/**
 * Fragment for a whats new page of the what's new wizard.
 */
@Keep
public class WhatsNewDefaultPageFragment extends ResultForwardingFragment implements IOnboardingPage
{
	public WhatsNewDefaultPageFragment()
	{
		logTag = "WhatsNewDefaultPageFragment";
	}

	/* ------------------------------------------------------ */
	// region UI Callbacks

	@Override
	public final void setPage( OnboardingPageData page, boolean isReconfigure, int currentPos )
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
		// nothing to do
	}

	@Override
	public final void hideProgress()
	{
		// nothing to do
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
	public final View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.whats_new_page, container, false );
	}

	@Override
	public final void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		// Fails fast with IllegalArgumentException unless the arguments hold a non-null page_data
		// parcelable, since every field used below is read from it.
		if ( ( getArguments() == null ) || !getArguments().containsKey( "page_data" ) || ( getArguments().getParcelable( "page_data" ) == null ) )
		{
			throw new IllegalArgumentException( "Invalid page: Data is missing" );
		}

		final WelcomeWizardPageData whatsNewPageData = ( WelcomeWizardPageData )getArguments().getParcelable( "page_data" );

		final ImageView imageView = getView().findViewById( R.id.iv_whats_new_backgroundImages );
		imageView.setImageResource( whatsNewPageData.mImage );

		final TextView title = getView().findViewById( R.id.tv_whats_new );
		title.setText( whatsNewPageData.mTitle );

		final TextView description = getView().findViewById( R.id.tv_whats_new_secondary );
		// A text id of 0 means the page has no description, so the view is set to GONE and takes
		// no space. Any other id is shown, for example a page with a real string resource gets a
		// visible second line.
		if ( whatsNewPageData.mText != 0 )
		{
			description.setVisibility( View.VISIBLE );
			description.setText( whatsNewPageData.mText );
		}
		else
		{
			description.setVisibility( View.GONE );
		}
	}

	// endregion
}
