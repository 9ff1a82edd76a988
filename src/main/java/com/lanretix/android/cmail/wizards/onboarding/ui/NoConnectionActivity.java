/*
 * Shows the no-connection screen. It inflates its layout and, on a fresh start, puts an
 * OnboardingFragment into fl_fragment carrying one page built from the no-connection title,
 * description and a theme image attribute. It keeps the base canHandle, so it accepts only the
 * location-permission explanation action.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AttributeManager;
import androidx.annotation.Keep;
import unnamed.OnboardingFragment;
import unnamed.OnboardingPageData;

@Keep
public class NoConnectionActivity extends OnboardingBaseActivity {

    public NoConnectionActivity() {
        this.logTag = "NoConnectionActivity";
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.no_connection_activity);
        // Runs only on a fresh start, since after recreation the fragment manager has already
        // restored the fragment.
        if (savedInstanceState == null) {
            Object onboardingPages = new LinkedList();
            ((List)onboardingPages).add(new OnboardingPageData(this.getString(R.string.wizard_no_connection_title), R.string.wizard_no_connection_title, R.string.wizard_no_connection_description, AttributeManager.INSTANCE.getResourceId(R.attr.imageViewNoConnection)));
            ArrayList pagesChain = new ArrayList();
            OnboardingPageData page = (OnboardingPageData)((List)onboardingPages).get(0);
            Fragment onboardingFragment = new OnboardingFragment();
            Bundle onboardingArguments = new Bundle(1);
            // Stored under "page_data", the same argument key InitializationActivity uses.
            onboardingArguments.putParcelable("page_data", page);
            onboardingFragment.setArguments(onboardingArguments);
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fl_fragment, onboardingFragment).commit();
        }

    }
}
