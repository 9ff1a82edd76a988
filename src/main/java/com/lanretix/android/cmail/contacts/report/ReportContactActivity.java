/*
 * Opens a report screen for a contact or a chatbot. On first creation it reads the intent extras
 * and pulls a URI from them. When that URI passes the chatbot check it hosts
 * ReportChatbotFragment, otherwise ReportContactFragment. Either fragment is given the full
 * launching intent before it is committed full-screen.
 */
package com.lanretix.android.cmail.contacts.report;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.dortatra.wcl.URI;

import unnamed.ResultForwardingFragment;
import unnamed.ChatUtils;
import unnamed.ReportContactFragment;
import unnamed.ChatbotsUtils;
import unnamed.ReportChatbotFragment;

public class ReportContactActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {

            Bundle extras = getIntent().getExtras();
            // Extras are required, so an intent without them makes the activity fail at start
            // rather than show an empty report.
            if (extras == null) {
                throw new IllegalArgumentException("ReportContact: Extras are not valid");
            }

            FragmentTransaction transaction;
            Intent intent;
            ResultForwardingFragment fragment;

            final URI chatbotUri = ChatUtils.getPhoneNumberFromBundle(extras);
            // This one URI decides the branch, and the two branches differ only in which fragment
            // class they build.
            if (ChatbotsUtils.isChatbotValid(chatbotUri)) {
                transaction = getSupportFragmentManager().beginTransaction();
                intent = getIntent();
                fragment = new ReportChatbotFragment();
                fragment.handleNewIntent(intent);
                transaction.replace(android.R.id.content, fragment).commit();
            } else {
                transaction = getSupportFragmentManager().beginTransaction();
                intent = getIntent();
                fragment = new ReportContactFragment();
                fragment.handleNewIntent(intent);
                transaction.replace(android.R.id.content, fragment).commit();
            }
        }
    }
}
