package com.dortatra.wcl.sdk.platform.device.sms;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.dortatra.wcl.sdk.platform.device.DeviceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The SMS manager that the factory picks for the phone's platform: API 21 lacks the public
 * per-subscription lookup of API 22, so neither the API-23 nor the API-22 manager may be picked; on
 * this host, which has no vendor's classes nor API 21's hidden lookup, the single SIM one is.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSManagerFactoryTest {
    @Test
    public void phoneOnApi21GetsTheSingleSimManager() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            SMSManagerBase manager = SMSManagerFactory.newSMSManager(RuntimeEnvironment.getApplication(), new DeviceController(), false);
            assertEquals(SMSManagerSingleSIM.class, manager.getClass());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
