/*
 * Keep-annotated subclass that adds nothing, so it runs the same wizard flow as
 * OnboardingActivity.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

import androidx.annotation.Keep;

@Keep
public class OnboardingTabletActivity extends OnboardingActivity {
}
