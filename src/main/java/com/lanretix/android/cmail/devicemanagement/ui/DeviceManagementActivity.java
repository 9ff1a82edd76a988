package com.lanretix.android.cmail.devicemanagement.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.AppUtils;
import unnamed.AttributeManager;
import unnamed.DeviceManagementFragment;

/**
 * Hosts the device list; shown as a dialog on tablets (OpenDeviceManagementAction sets the extra).
 */
public final class DeviceManagementActivity extends BaseActivity {

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationStatusBarTheme);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (!isShowAsDialog()) {
            AppUtils.lockPortrait(this);
        }
        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DeviceManagementFragment()).commit();
        }
    }
}
