package com.dortatra.wcl.sdk.platform.device.mms;

import android.content.Context;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.IMMSManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Factory for {@link IMMSManager}: picks the MMS connectivity manager that the device
 * configuration describes.
 */
public class MMSManagerFactory {

    private static final String TAG = "COMLib.MMSManagerFactory";

    private MMSManagerFactory() {
        // Use newMMSManager()
    }

    /**
     * Known MMS manager kinds, tried in this order; each one is built only when its
     * "/telephony/mms-manager/dual-sim/..." configuration is present.
     */
    public enum MMSManager {
        DUAL_IMPL, BY_SUBSCRIPTION, BY_SLOT_ID, BY_FEATURE, BY_FEATURE_ONLY
    }

    private static MMSManagerBase createMMSManager(MMSManager kind, Context context, DeviceController deviceController,
                                                   HashMap<String, ArrayList<DeviceConfigEntry>> config) throws Exception {
        switch (kind) {
            case DUAL_IMPL:
                return new MMSManagerDualSIM(context, deviceController, config);
            case BY_SUBSCRIPTION:
                return new MMSManagerBySubscription(context, deviceController, config);
            case BY_SLOT_ID:
                return new MMSManagerBySlotId(context, config);
            case BY_FEATURE:
                return new MMSManagerByFeature(context, config);
            default:
                return new MMSManagerByFeatureOnly(context, config);
        }
    }

    /**
     * Creates the MMS connectivity manager of the device.
     *
     * @param context          Context
     * @param deviceController Parent device controller
     * @param config           Device configuration
     * @param isMultiSim       true if the device has more than one SIM
     * @return the first manager kind the configuration supports, or <tt>null</tt> if none does
     */
    public static IMMSManager newMMSManager(Context context, DeviceController deviceController,
                                            HashMap<String, ArrayList<DeviceConfigEntry>> config, boolean isMultiSim) {
        if (config == null) {
            ReportManagerAPI.warn(TAG, "newMMSManager | no device configuration | isMultiSim=" + isMultiSim);
            return null;
        }
        for (MMSManager kind : MMSManager.values()) {
            try {
                MMSManagerBase manager = createMMSManager(kind, context, deviceController, config);
                ReportManagerAPI.info(TAG, "loaded " + kind + " | isMultiSim=" + isMultiSim);
                return manager;
            } catch (Exception e) {
                ReportManagerAPI.debug(TAG, "failed to load " + kind + ": " + e.getMessage());
            }
        }
        ReportManagerAPI.warn(TAG, "newMMSManager | no supported MMS manager | isMultiSim=" + isMultiSim);
        return null;
    }
}
