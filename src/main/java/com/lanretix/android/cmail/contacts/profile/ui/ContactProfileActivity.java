/*
 * Shows one contact's profile by hosting a ContactProfileFragment full-screen, passing it the
 * contact id taken from the launching intent.
 */
package com.lanretix.android.cmail.contacts.profile.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;

public class ContactProfileActivity extends BaseActivity {

    public ContactProfileActivity() {
        this.logTag = "ContactProfileActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra yields -1, which is forwarded to the fragment unchanged.
            final long contactId = getIntent().getLongExtra("com.lanretix.android.cmail.intent.extra.CONTACT_ID", -1L);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new ContactProfileFragment();
            Bundle bundle = new Bundle(1);
            bundle.putLong("com.lanretix.android.cmail.intent.extra.CONTACT_ID", contactId);
            fragment.setArguments(bundle);
            transaction.replace(android.R.id.content, fragment);
            transaction.commit();
        }
    }
}
