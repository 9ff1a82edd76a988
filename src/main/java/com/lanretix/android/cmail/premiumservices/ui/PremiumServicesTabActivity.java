package com.lanretix.android.cmail.premiumservices.ui;

import android.os.Bundle;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.PremiumServicesFragment;

/**
 * Lists the premium services (the "premium_services" setting opens it); BaseActivity shows it as a
 * dialog when the intent asks for it (tablets).
 */
public class PremiumServicesTabActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the restored fragment already holds its state.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PremiumServicesFragment()).commit();
        }
    }
}
