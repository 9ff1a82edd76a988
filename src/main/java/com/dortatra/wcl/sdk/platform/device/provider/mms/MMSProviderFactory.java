/*
 * Picks and builds the MMS provider for a device. It first reads the MMS table's column names,
 * which requires READ_SMS, then returns a single-SIM provider for devices that are not dual-SIM.
 * Otherwise it uses the kind named by a full-match configuration entry, or else tries each kind in
 * declaration order until a constructor succeeds. Whichever provider is chosen has setup called
 * with the same context and config before it is returned.
 */
package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Telephony;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Factory to create {@link com.dortatra.wcl.sdk.platform.device.IMMSProvider} from the device configuration.
 *
 */
public class MMSProviderFactory {
    private MMSProviderFactory() {
        // Use newMMSProvider()
    }

    private static final String TAG = "COMLib.MMSProviderFactory";

    /**
     * The config-based constructors throw when their config key is missing or none of its columns
     * exist in mmsDBColumns; the single-SIM default takes no config and does not throw.
     */
    private static MMSProviderBase createMMSProvider(MMSProvider mmsProviderEnum, DeviceController deviceController, HashMap<String, ArrayList<DeviceConfigEntry>> config, Set<String> mmsDBColumns) throws Exception {
        switch (mmsProviderEnum) {
            case BY_SLOT_ID:
                return new MMSProviderBySlotId(deviceController, config, mmsDBColumns);
            case BY_SUBSCRIBER_ID:
                return new MMSProviderBySubscriberId(deviceController, config, mmsDBColumns);
            case BY_SUBSCRIPTION_ID:
                return new MMSProviderBySubscriptionId(deviceController, config, mmsDBColumns);
            case LG:
                return new MMSProviderLG(deviceController, config, mmsDBColumns);
            case API_22:
                return new MMSProviderAPI22(deviceController, config, mmsDBColumns);
            default:
                return new MMSProviderSingleSIM(deviceController, mmsDBColumns);
        }
    }


    @NonNull
    private static Set<String> getMmsDBColumns(@NonNull Context context) {
        HashSet<String> mmsDBColumns = new HashSet<>();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(TAG, "getMmsDBColumns | permission not found=" + Manifest.permission.READ_SMS);
        } else {
            // The selection "0 <> 0" matches no row, so the query yields only the schema, and
            // try-with-resources closes the cursor; a null cursor or any exception leaves the set
            // empty.
            try (final Cursor cursor = context.getContentResolver().query(Telephony.Mms.CONTENT_URI, null, "0 <> 0", null, null)) {
                if (cursor != null) {
                    Collections.addAll(mmsDBColumns, cursor.getColumnNames());
                }
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "Failed to get DB column names", e);
            }
        }

        return mmsDBColumns;
    }

    /**
     * Creates the MMS provider manager for a dual-sim device.
     *
     * @param context          Context
     * @param deviceController Parent device controller
     * @param config           Dual-Sim configuration.
     * @param isDualSim        true if the device is dual-sim
     * @return {@link com.dortatra.wcl.sdk.platform.device.IMMSProvider} implementation, or <tt>null</tt> if no suitable solution was found
     */
    public static MMSProviderBase newMMSProvider(Context context, DeviceController deviceController, HashMap<String, ArrayList<DeviceConfigEntry>> config, boolean isDualSim) {
        Set<String> mmsDBColumns = getMmsDBColumns(context);

        // Devices that are not dual-SIM skip configuration-based selection and always get the
        // single-SIM provider.
        if (!isDualSim) {
            MMSProviderBase provider = new MMSProviderSingleSIM(deviceController, mmsDBColumns);
            provider.setup(context, config);
            ReportManagerAPI.info(TAG, "loaded " + MMSProvider.SINGLE_SIM);
            return provider;
        }

        MMSProviderBase provider;
        MMSProvider fullMatchProvider = MMSProvider.getMMSProviderFullMatch(config);
        if (fullMatchProvider == null) {
            provider = null;
            // Declaration order decides priority. API_22 comes first, and its constructor only
            // rejects a non-empty column set that lacks sub_id, so an empty set (no READ_SMS) or
            // one containing sub_id always yields API_22. A null config makes the config-based
            // constructors throw on config.get, which is caught here. SINGLE_SIM is last and does
            // not throw, so provider is never null after this loop.
            for (MMSProvider mmsProviderEnum : MMSProvider.values()) {
                try {
                    provider = createMMSProvider(mmsProviderEnum, deviceController, config, mmsDBColumns);
                } catch (Throwable e) {
                    ReportManagerAPI.debug(TAG, "failed to load " + mmsProviderEnum + ": " + e.getMessage());
                    continue;
                }

                ReportManagerAPI.info(TAG, "loaded " + mmsProviderEnum);
                break;
            }
        } else {
            try {
                provider = createMMSProvider(fullMatchProvider, deviceController, config, mmsDBColumns);
                ReportManagerAPI.info(TAG, "loaded " + fullMatchProvider);
            } catch (Throwable e1) {
                ReportManagerAPI.info(TAG, "failed to load " + fullMatchProvider + ": " + e1.getMessage());
                try {
                    MMSProvider mmsProviderEnum = MMSProvider.SINGLE_SIM;
                    provider = createMMSProvider(mmsProviderEnum, deviceController, config, mmsDBColumns);
                    ReportManagerAPI.info(TAG, "loaded " + mmsProviderEnum);
                } catch (Throwable se) {
                    ReportManagerAPI.debug(TAG, "failed to load " + MMSProvider.SINGLE_SIM + ": " + se.getMessage());
                    // Only reached if the single-SIM constructor throws; null is the documented
                    // result when no provider can be built.
                    return null;
                }

            }
        }

        // setup runs after selection so the intent extra names are loaded on the provider that is
        // actually returned.
        provider.setup(context, config);

        return provider;
    }

    /**
     * Known MMS provider kinds, matched against the dual-sim configuration keys.
     */
    public enum MMSProvider {
        /**
         * Each text is the suffix of a "/telephony/mms-provider/dual-sim/db/" config key; for
         * example, a key ending in "subscriber-id" maps to BY_SUBSCRIBER_ID.
         */
        API_22("api-22"), BY_SLOT_ID("slot-id"), BY_SUBSCRIPTION_ID("subscription-id"), BY_SUBSCRIBER_ID("subscriber-id"), LG("lg"), SINGLE_SIM("single-sim");

        private final String mmsProviderStr;

        MMSProvider(String mmsProviderStr) {
            this.mmsProviderStr = mmsProviderStr;
        }

        /**
         * Scans keys under the db prefix in HashMap order, which is unspecified, and returns the
         * kind of the first key whose first entry reports a full match; empty lists are skipped.
         * API_22 and SINGLE_SIM can never be returned, since keyEndsWith does not test them.
         */
        public static MMSProvider getMMSProviderFullMatch(HashMap<String, ArrayList<DeviceConfigEntry>> dualSimCfgs) {
            if (dualSimCfgs == null)
                return null;

            for (String keyCfg : dualSimCfgs.keySet()) {
                if (keyCfg.startsWith("/telephony/mms-provider/dual-sim/db/")) {
                    ArrayList<DeviceConfigEntry> deviceCfg = dualSimCfgs.get(keyCfg);
                    if (!deviceCfg.isEmpty()) {
                        MMSProvider endKey = keyEndsWith(keyCfg);
                        if (endKey != null && deviceCfg.get(0).isFullMatch()) {
                            return endKey;
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Suffixes are tested one at a time in a fixed order, and the first match wins; a key
         * ending in none of the four suffixes gives null.
         */
        private static MMSProvider keyEndsWith(String keyCfg) {
            MMSProvider mmsProvider = MMSProvider.BY_SLOT_ID;

            if (keyCfg.endsWith(mmsProvider.getText())) {
                return mmsProvider;
            }

            mmsProvider = MMSProvider.BY_SUBSCRIPTION_ID;
            if (keyCfg.endsWith(mmsProvider.getText())) {
                return mmsProvider;
            }

            mmsProvider = MMSProvider.BY_SUBSCRIBER_ID;
            if (keyCfg.endsWith(mmsProvider.getText())) {
                return mmsProvider;
            }

            mmsProvider = MMSProvider.LG;
            if (keyCfg.endsWith(mmsProvider.getText())) {
                return mmsProvider;
            }

            return null;
        }

        public String getText() {
            return mmsProviderStr;
        }
    }
}
