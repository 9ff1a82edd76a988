/*
 * Shared base for MMS providers that map between SIM slots and the value stored in the MMS
 * database. It keeps a log tag, whether any MMS column names were found, and a map from each
 * intent extra kind to a list of extra names. setup fills that map from configuration or from
 * built-in names, and getSlotIdFromIntent later walks it to resolve a slot, so setup has to run
 * first or every lookup returns null. Subclass constructors use findValidConfigEntry to pick a
 * configured column that actually exists.
 */
package com.dortatra.wcl.sdk.platform.device.provider.mms;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.IMMSProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Set;

import unnamed.MessageFormatter2;

/**
 * Helper abstract class implementing common operations for the MMS providers.
 *
 */
public abstract class MMSProviderBase implements IMMSProvider {

    protected final String mTag;

    private final DeviceController mDeviceController;

    /**
     * True only when the column set passed in was non-empty; the factory passes an empty set when
     * READ_SMS is not granted or the column query fails.
     */
    private final boolean mIsNativeSyncReady;

    /**
     * EnumMap iterates in enum declaration order, so slot id names are always tried before
     * subscription id names, and those before SIM serial names.
     */
    private final EnumMap<IntentExtra, ArrayList<String>> mExtraMap = new EnumMap<>(IntentExtra.class);

    public MMSProviderBase(String tag,
                           DeviceController deviceController,
                           @NonNull Set<String> dbColumns) {

        mTag = MessageFormatter2.concat("COMLib.", tag);
        mDeviceController = deviceController;
        mIsNativeSyncReady = !dbColumns.isEmpty();
    }

    /**
     * Returns the first entry whose "column" value is in dbColumns. A null list throws "not
     * supported". An entry lacking "column" throws "not configured" at once, even if a later entry
     * would match. No match throws "not found", so with an empty dbColumns a list of well-formed
     * entries always ends in "not found".
     */
    public static DeviceConfigEntry findValidConfigEntry(ArrayList<DeviceConfigEntry> configEntries, Set<String> dbColumns) throws Exception {
        if (configEntries == null) {
            throw new Exception("not supported");
        }

        for (DeviceConfigEntry configEntry : configEntries) {
            String column = configEntry.get("column");
            if (column == null) {
                throw new Exception("not configured");
            }

            if (dbColumns.contains(column)) {
                return configEntry;
            }
        }
        throw new Exception("not found");
    }

    @Override
    public final Integer getSlotIdFromIntent(Intent intent) {
        for (IntentExtra extra : mExtraMap.keySet()) {
            ArrayList<String> names = mExtraMap.get(extra);
            int value;
            switch (extra) {
                case SLOT_ID:
                    for (String name : names) {
                        // -1 stands for an absent extra, so an extra that actually holds -1 is
                        // treated the same way and the next name is tried.
                        value = intent.getIntExtra(name, -1);
                        if (value != -1) {
                            return value;
                        }
                    }
                    break;
                case SUBSCRIPTION_ID:
                    for (String name : names) {
                        value = intent.getIntExtra(name, -1);
                        if (value != -1) {
                            // The subscription id must map to a slot; an unknown subscription (-1)
                            // moves on to the next name instead of returning.
                            int slotId = mDeviceController.getSubscriptionManager().getSlotId(value);
                            if (slotId != -1) {
                                return slotId;
                            }
                        }
                    }
                    break;
                case SIM_SERIAL_NUMBER:
                    for (String name : names) {
                        String serial = intent.getStringExtra(name);
                        if (serial != null) {
                            int slotId = mDeviceController.getTelephonyManager().getSlotIdBySIMSerialNumber(serial);
                            if (slotId != -1) {
                                return slotId;
                            }
                        }
                    }
                    break;
            }
        }

        // Only providers that expose a column log the miss; the single-SIM provider returns a null
        // column name and stays silent.
        if (getSlotIdDBColumnName() != null) {
            ReportManagerAPI.trace(mTag, "getSlotIdFromIntent | not found | extras=" + intent.getExtras());
        }

        return null;
    }

    @Override
    public boolean isNativeSyncReady() {
        return mIsNativeSyncReady;
    }

    /**
     * Kinds whose config key is absent are left untouched in the map, and entries without an
     * "extra" value are skipped. A key whose entries all lack "extra" still stores an empty list,
     * which makes the map non-empty and so suppresses the defaults below.
     */
    public final void setup(Context context, HashMap<String, ArrayList<DeviceConfigEntry>> config) {
        if (config != null) {
            for (IntentExtra extra : IntentExtra.values()) {
                ArrayList<DeviceConfigEntry> entries = config.get(extra.getConfigKey());
                if (entries != null) {
                    ArrayList<String> extras = new ArrayList<>(entries.size());
                    for (DeviceConfigEntry configEntry : entries) {
                        String value = configEntry.get("extra");
                        if (value != null) {
                            extras.add(value);
                        }
                    }
                    ReportManagerAPI.debug(mTag, "setup | loaded intent extras " + extra.getConfigKey() + "=" + extras);
                    mExtraMap.put(extra, extras);
                }
            }
        }

        // Defaults apply only if no kind at all was configured; configuring just one kind means
        // the other two are never looked up.
        if (mExtraMap.isEmpty()) {
            // Built-in defaults when nothing was configured
            String slotExtra = "slot";
            String subExtra = "subscription";
            String serialExtra = "simSerialNumber";

            ArrayList<String> extras = new ArrayList<>();
            extras.add(slotExtra);
            mExtraMap.put(IntentExtra.SLOT_ID, extras);

            extras = new ArrayList<>();
            extras.add(subExtra);
            mExtraMap.put(IntentExtra.SUBSCRIPTION_ID, extras);

            extras = new ArrayList<>();
            extras.add(serialExtra);
            mExtraMap.put(IntentExtra.SIM_SERIAL_NUMBER, extras);
        }
    }
    
    /**
     * Each constant carries the configuration key whose entries list the extra names for that
     * kind.
     */
    public enum IntentExtra {
        SLOT_ID("/telephony/mms-provider/dual-sim/intent/slot-id"), SUBSCRIPTION_ID("/telephony/mms-provider/dual-sim/intent/subscription-id"), SIM_SERIAL_NUMBER("/telephony/mms-provider/dual-sim/intent/sim-serial-number");
        
        private final String mConfigKey;
        
        IntentExtra(String configKey) {
            mConfigKey = configKey;
        }
        
        public String getConfigKey() {
            return mConfigKey;
        }
    }
}
