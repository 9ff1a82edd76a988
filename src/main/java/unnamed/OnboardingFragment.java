/*
 * An onboarding page that reads an OnboardingPageData from the 'page_data' argument once its
 * activity exists, and plays that page's Lottie animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;

public class OnboardingFragment extends OnboardingDefaultFragment
{
	public void applyPageData( @Nullable OnboardingPageData pageData )
	{
		// Returns early when FragmentUtils.isFragmentAlive rejects this fragment, before getView
		// is used.
		if ( !FragmentUtils.isFragmentAlive( this ) )
		{
			return;
		}

		// A null pageData or an iconRes of 0 leaves the animation view untouched.
		if ( null != pageData && 0 != pageData.iconRes )
		{
			final View layout = getView();
			final WMCLottieView lottieView = layout.findViewById( R.id.lav_onboarding_image );
			// Playback starts only if loading succeeds. Completed pages loop forever, restarting
			// from the first frame, while other pages keep the view's existing repeat settings.
			if ( lottieView.loadResource( pageData.iconRes ) )
			{
				if ( pageData.completed )
				{
					lottieView.setRepeatMode( ValueAnimator.RESTART );
					lottieView.setRepeatCount( ValueAnimator.INFINITE );
				}
				lottieView.playAnimation();
			}
		}
	}

	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		if ( getArguments() != null && getArguments().containsKey( "page_data" ) )
		{
			// Get OnboardingPageData object from bundle
			OnboardingPageData onboardingPageData = getArguments().getParcelable( "page_data" );
			applyPageData( onboardingPageData );
		}
	}
}
