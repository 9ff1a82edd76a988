package com.lanretix.android.cmail.premiumservices.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.PremiumTermsFragment;
import unnamed.ResultForwardingFragment;

/**
 * Shows a premium service's terms before subscribing; BaseActivity shows it as a dialog when the
 * intent asks for it (tablets).
 */
public class PremiumServicesTermsAndConditionsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the restored fragment already holds its state.
        if (savedInstanceState == null) {
            ResultForwardingFragment termsFragment = new PremiumTermsFragment();
            // The fragment reads the service from its arguments, taken from the launching intent.
            termsFragment.handleNewIntent(this.getIntent());
            this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, termsFragment).commit();
        }
    }
}
