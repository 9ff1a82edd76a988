package com.lanretix.android.cmail.chatbots.picker;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.ChatbotCategoryPickerFragment;

/**
 * Lets the user pick a chatbot; the hosted fragment reads the optional category extras from the
 * launching intent.
 */
public class ChatbotPickerActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation the restored fragment already holds its state.
        if (savedInstanceState == null)
        {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, new ChatbotCategoryPickerFragment());
            transaction.commit();
        }
    }

    @Override
    public final int getThemeOverride()
    {
        // Launchers ask for a dialog-style picker on tablets.
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }
}
