/*
 * Subclass with no members of its own, so it behaves exactly like InitializationActivity.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

public class InitializationTabletActivity extends InitializationActivity {
}
