/*
 * Tablet variant that inherits all behavior of the ACS login activity unchanged.
 */
package com.lanretix.android.cmail.provisioning.ui;

public class ProvisioningLoginACSTabletActivity extends ProvisioningLoginACSActivity {
}
