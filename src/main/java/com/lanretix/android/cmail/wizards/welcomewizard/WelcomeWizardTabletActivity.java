/*
 * Runs the welcome wizard exactly as WelcomeWizardActivity does, adding no behavior of its own.
 */
package com.lanretix.android.cmail.wizards.welcomewizard;

public class WelcomeWizardTabletActivity extends WelcomeWizardActivity {}
