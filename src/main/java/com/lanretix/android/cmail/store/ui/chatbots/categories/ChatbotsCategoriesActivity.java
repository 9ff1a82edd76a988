/*
 * Hosts the chatbot category list in picker mode. On a fresh start it places a
 * ChatbotsCategoriesFragment into the fl_fragment container, with its type argument set to
 * TYPE_CHATBOT_PICKER. On every creation, including recreation, it sets the toolbar title and
 * makes the back action finish the activity.
 */
package com.lanretix.android.cmail.store.ui.chatbots.categories;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Used to show the list of categories for chatbots tab from the store feature.
 */
public class ChatbotsCategoriesActivity extends BaseActivity
{
    public static final int TYPE_NONE = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chatbot_categories_activity);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment with its arguments, so a new one is not built.
        if (savedInstanceState == null)
        {
            final FragmentManager supportManager = getSupportFragmentManager();
            final FragmentTransaction supportFragmentTransaction = supportManager.beginTransaction();
            final ChatbotsCategoriesFragment fragment = new ChatbotsCategoriesFragment();

            final Bundle bundle = new Bundle(1);
            // Picker mode makes the fragment add the "All categories" entry and open
            // ChatbotPickerActivity when a category is chosen.
            bundle.putInt(ChatbotsCategoriesFragment.BUNDLE_ARG_TYPE, ChatbotsCategoriesFragment.TYPE_CHATBOT_PICKER);
            fragment.setArguments(bundle);

            supportFragmentTransaction.replace(R.id.fl_fragment, fragment);
            supportFragmentTransaction.commit();
        }

        final CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bots_and_brands_categories);
        toolbar.setBackAction(0, v -> finish());
    }
}
