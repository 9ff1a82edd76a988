/*
 * Tablet entry point with behaviour identical to TermsAndConditionsActivity.
 */
package com.lanretix.android.cmail.provisioning.ui.terms

class TermsAndConditionsTabletActivity : TermsAndConditionsActivity()
