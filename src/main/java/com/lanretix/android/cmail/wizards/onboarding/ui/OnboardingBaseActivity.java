/*
 * Base for onboarding screens. It refuses external and backup external intents, returns false from
 * isNotPasscodeScreen, and by default accepts only the location-permission explanation action.
 * Back presses move the whole task to the background instead of finishing the screen.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.BaseActivity;

public abstract class OnboardingBaseActivity extends BaseActivity {
    public OnboardingBaseActivity(){

    }

    @Override
    public final boolean allowsExternalIntents() {
        return false;
    }

    @Override
    public final boolean allowsBackupExternalIntents() {
        return false;
    }

    @Override
    public final boolean isNotPasscodeScreen() {
        return false;
    }

    /**
     * Not final, so subclasses such as InitializationActivity can widen the accepted actions.
     */
    @Override
    public boolean canHandle(@NonNull String intentAction) {
        return "com.lanretix.android.cmail.LOCATION_PERMISSION_REQUIRED_EXPLANATION".equals(intentAction);
    }

    @Override
    public final void onBackPressed() {
        // If moveTaskToBack throws a NullPointerException, normal back handling runs instead.
        try {
            this.moveTaskToBack(true);
        } catch (NullPointerException e) {
            super.onBackPressed();
        }

    }
}
