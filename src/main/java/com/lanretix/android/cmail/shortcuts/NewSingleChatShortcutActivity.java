/*
 * Trampoline activity that starts the single-chat composer with no transition animation the first
 * time it resumes, then finishes itself. A flag kept in the saved instance state makes a
 * re-created or resumed instance finish without opening the composer a second time.
 */
package com.lanretix.android.cmail.shortcuts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AttributeManager;
import unnamed.IntentCreator;
import unnamed.NavigationUtils;

/**
 * This activity is started by the new chat shortcut.
 * <p>
 * It will always redirect to the new chat screen and finishes right away.
 */
public class NewSingleChatShortcutActivity extends BaseActivity
{
    /**
     * Set once the composer has been started. It is restored in onCreate, so a re-created instance
     * only finishes instead of launching another composer.
     */
    public boolean mAlreadyLaunched;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Defaults to false when the key is absent, which means the composer has not been
            // started yet.
            mAlreadyLaunched = savedInstanceState.getBoolean("activity_already_launched", false);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (mAlreadyLaunched)
        {
            finish();
        } else
        {
            IntentCreator.getSharedInstance();
            startActivity(IntentCreator.createSingleChatComposerIntent(this));
            // no animation
            overridePendingTransition(0, 0);
            finish();
            // Set together with finish(), so any later onResume or state save of this instance
            // sees that the launch already happened.
            mAlreadyLaunched = true;
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        outState.putBoolean("activity_already_launched", mAlreadyLaunched);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final int getThemeOverride()
    {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

}
