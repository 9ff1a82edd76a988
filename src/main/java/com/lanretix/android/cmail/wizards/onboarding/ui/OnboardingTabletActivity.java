package com.lanretix.android.cmail.wizards.onboarding.ui;

import unnamed.Marker2;

/**
 * Same behaviour as the phone screen; exists as a separate activity class.
 */
@Marker2
public class OnboardingTabletActivity extends OnboardingActivity {
}
