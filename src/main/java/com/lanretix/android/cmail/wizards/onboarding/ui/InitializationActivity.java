/*
 * Shows the initializing screen. It inflates its layout and, on a fresh start, builds one
 * OnboardingPageData from the initializing title and a theme image attribute. It then passes that
 * page to an OnboardingFragment under "page_data" and places the fragment in fl_fragment.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AttributeManager;
import unnamed.OnboardingFragment;
import androidx.annotation.Keep;
import unnamed.OnboardingPageData;

@Keep
public class InitializationActivity extends OnboardingBaseActivity {

    public InitializationActivity() {
        this.logTag = "InitializationActivity";
    }

    /**
     * Accepts every intent action, which widens the base rule that accepts only the
     * location-permission explanation action.
     */
    @Override
    public final boolean canHandle(@NonNull String intentAction) {
        return true;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.initializing_activity);
        // Skipped on recreation, because the fragment manager restores the fragment itself and
        // replacing it would reset it.
        if (savedInstanceState == null) {
            // The page passes 0 where NoConnectionActivity passes a description resource, and the
            // image id is resolved from the current theme attribute.
            Object onboardingPages = new LinkedList();
            ((List)onboardingPages).add(new OnboardingPageData(this.getString(R.string.wizard_title_initializing), R.string.wizard_title_initializing, 0, AttributeManager.INSTANCE.getResourceId(R.attr.imageViewInitializing)));
            ArrayList pagesChain = new ArrayList();
            // Index 0 is the single page added just above.
            OnboardingPageData page = (OnboardingPageData)((List)onboardingPages).get(0);
            Fragment onboardingFragment = new OnboardingFragment();
            Bundle onboardingArguments = new Bundle(1);
            onboardingArguments.putParcelable("page_data", page);
            onboardingFragment.setArguments(onboardingArguments);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fl_fragment, onboardingFragment).commit();
        }

    }
}
