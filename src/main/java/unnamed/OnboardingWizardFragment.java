/*
 * Onboarding pager fragment. When the pages are done it clears two registration preference flags,
 * marks the pages seen so far and the wizard as seen, and runs the pending actions. It then closes
 * the activity when it was opened from settings. Between onResume and onPause it subscribes to
 * presence updates filtered to the user's own URI, and any such update disables the profile page
 * if that page is current.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardMyProfilePageFragment;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.PresenceAPI;

public final class OnboardingWizardFragment extends OnboardingDefaultPagerFragment implements PresenceAPI.EventPresenceDataUpdatedCallback
{
	public EventSubscription presenceSubscription;

	@Override
	public final void onPagesReady()
	{
		PreferencesManager.getDefault().putBoolean("reconfigure_performed", false);
		PreferencesManager.getInstance(true).putBoolean("new_account_registered", false);

		// The subList end is exclusive, so with currentPage 2, pages 0, 1 and 2 are marked shown.
		WelcomeWizardPages.markPagesShown(pagerAdapter.pages.subList(0, currentPage + 1));

		WelcomeWizard.markWizardSeen(533110);

		executeActions();

		if (getArguments() != null &&
			getArguments().getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_WELCOME_WIZARD_FROM_SETTINGS"))
		{
			getActivity().finish();
		}
	}

	@Override
	public final boolean canHandle(@NonNull String action)
	{
		final ResultForwardingFragment currentPageFragment = getCurrentPage();
		// Only the my-profile page may handle actions; on every other page this returns false.
		if (!(currentPageFragment instanceof WelcomeWizardMyProfilePageFragment))
		{
			return false;
		}
		return currentPageFragment.canHandle(action);
	}

	@Override
	public final void onEventPresenceDataUpdated(final PresenceData presenceData, final int filteredUri)
	{
		final OnboardingPageData currentPageData = getCurrentPageData();
		if (currentPageData != null && "profile".equals(currentPageData.pageId))
		{
			currentPageData.enabled = false;
		}
	}

	@Override
	public final void onPageSelected(int position)
	{
		super.onPageSelected(position);
		// Navigation is refreshed after the base class has handled the new position.
		updateNavigation();
	}

	@Override
	public final void onPause()
	{
		// When no subscription was ever made, nothing is unsubscribed.
		final EventSubscription subscription = presenceSubscription;
		if (subscription != null)
		{
			COMLibApp.comLibInstance().apis().presence().unsubscribe(subscription);
		}

		super.onPause();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		final URI myUri = AppUtils.getMyUri();
		if (myUri != null)
		{
			// No subscription is made while the user's own URI is null.
			presenceSubscription = COMLibApp.comLibInstance().apis().presence().subscribeFilteredPresenceDataUpdatedEvent(this, myUri);
		}
	}
}
