package com.lanretix.android.cmail.chatbots.details;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.ChatbotDetailsFragment;

/**
 * Shows the details of the chatbot whose service id the launching intent carries.
 */
public class ChatbotDetailsActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment already holds its state.
        if (savedInstanceState == null)
        {
            final ChatbotDetailsFragment fragment = new ChatbotDetailsFragment();
            // The launching intent is handed to the fragment before it is attached, so its
            // arguments carry the chatbot service id.
            fragment.handleNewIntent(getIntent());
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, fragment);
            transaction.commit();
        }
    }
}
