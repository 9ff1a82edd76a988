/*
 * Shared base for the providers that tie SMS rows and broadcast intents to SIM slots. Subclasses
 * supply the slot column and its value conversions. This class loads the delivery-date column and
 * the intent extra names for each kind of slot hint, then resolves an intent by trying those
 * extras. Construction can reject a provider when another dual-sim db config fully matches. setup
 * must run after construction, because until then the delivery-date column is null and no extras
 * are known.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ISMSProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Set;

import unnamed.MessageFormatter2;

abstract public class SMSProviderBase implements ISMSProvider {

    /**
     * Each kind of intent extra that may identify a slot is tied to the config key that lists its
     * extra names. getSlotIdFromIntent tries the kinds in declaration order, because EnumMap
     * iterates in that order.
     */
    public enum IntentExtra {
        SLOT_ID("/telephony/sms-provider/dual-sim/intent/slot-id"),
        SUBSCRIPTION_ID("/telephony/sms-provider/dual-sim/intent/subscription-id"),
        SIM_SERIAL_NUMBER("/telephony/sms-provider/dual-sim/intent/sim-serial-number"),
        HTC_SIM_SLOT("/telephony/sms-provider/dual-sim/intent/htc-sim-slot");

        private final String mConfigKey;

        IntentExtra(String aConfigKey) {
            mConfigKey = aConfigKey;
        }

        public String getConfigKey() {
            return mConfigKey;
        }
    }

    protected final String mTag;

    /**
     * For each kind, the extra names to try in list order; only setup fills this map.
     */
    private final EnumMap<IntentExtra, ArrayList<String>> mExtraMap = new EnumMap<>(IntentExtra.class);
    private String mDeliveryDateColumnName;
    /**
     * True when the SMS table's column names could be read, meaning the set passed in was
     * non-empty.
     */
    private final boolean mIsNativeSyncReady;
    private final DeviceController mDeviceController;

    public SMSProviderBase(String kind, DeviceController aDeviceController, @NonNull Set<String> smsDBColumns) {
        mTag = MessageFormatter2.join("COMLib.", kind);
        mDeviceController = aDeviceController;
        mIsNativeSyncReady = !smsDBColumns.isEmpty();
    }

    /**
     * Returns the first entry whose "column" names a column of the SMS table. Scanning stops at
     * the first entry without a "column", so entries after it are never considered; a null list or
     * no match gives null.
     */
    public static DeviceConfigEntry findValidConfigEntry(ArrayList<DeviceConfigEntry> aConfigEntryArrayList, Set<String> smsDBColumns) {
        if (aConfigEntryArrayList == null) return null;
        for (DeviceConfigEntry entry : aConfigEntryArrayList) {
            String lDbColumn = entry.get("column");
            if (lDbColumn == null) {
                break;
            }
            if (smsDBColumns.contains(lDbColumn)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Example: if the first entry under .../dual-sim/db/lg is a full match, SMSProviderBySlotId
     * sees that key as another provider's and throws, while SMSProviderLG skips it as its own.
     * Only the first entry of each key is checked, and empty lists are passed over.
     */
    public SMSProviderBase(String kind, DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, String aConfigKey, @NonNull Set<String> smsDBColumns) throws Exception {
        this(kind, aDeviceController, smsDBColumns);
        if (aConfigDB == null) return;
        // refuse to load when another dual-sim db config fully matches this device
        for (String aKey : aConfigDB.keySet()) {
            if (!aKey.startsWith("/telephony/sms-provider/dual-sim/db/")) continue;
            if (aKey.equalsIgnoreCase(aConfigKey)) continue;
            ArrayList<DeviceConfigEntry> entries = aConfigDB.get(aKey);
            if (!entries.isEmpty() && entries.get(0).isFullMatch()) {
                throw new Exception("not available");
            }
        }
    }

    /**
     * Null and non-numeric values both end in NumberFormatException from Long.valueOf, so both
     * give null; "42" gives 42.
     */
    @Override
    public final Long convertDeliveryDateFromDBValue(String aValue) {
        try {
            return Long.valueOf(aValue);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public final String convertDeliveryDateToDBValue(long aValue) {
        return Long.toString(aValue);
    }

    @Override
    public final String getDeliveryDateDBColumnName() {
        return mDeliveryDateColumnName;
    }

    /**
     * Tries kinds in enum order and, within a kind, names in list order, and returns the first
     * slot resolved. A value of -1 means the extra is absent or the lookup failed, so the search
     * moves on. Example with the fallback names: an intent without "slot" but with "subscription"
     * set to 3 yields the slot getSlotId(3) reports; if that is -1, "simSerialNumber" is tried
     * next. Returns null when nothing resolves, including before setup has run.
     */
    @Override
    public final Integer getSlotIdFromIntent(Intent intent) {
        for (IntentExtra extra : mExtraMap.keySet()) {
            ArrayList<String> names = mExtraMap.get(extra);
            switch (extra) {
                case SLOT_ID: {
                    for (String extraName : names) {
                        int slot_id = intent.getIntExtra(extraName, -1);
                        if (slot_id != -1) {
                            return slot_id;
                        }
                    }
                    continue;
                }
                case SUBSCRIPTION_ID: {
                    for (String extraName : names) {
                        int subscription_id = intent.getIntExtra(extraName, -1);
                        if (subscription_id == -1) {
                            continue;
                        }
                        int slot_id = mDeviceController.getSubscriptionManager().getSlotId(subscription_id);
                        if (slot_id != -1) {
                            return slot_id;
                        }
                    }
                    continue;
                }
                case SIM_SERIAL_NUMBER: {
                    for (String extraName : names) {
                        String serial = intent.getStringExtra(extraName);
                        if (serial == null) {
                            continue;
                        }
                        int slot_id = mDeviceController.getTelephonyManager().getSlotIdBySIMSerialNumber(serial);
                        if (slot_id != -1) {
                            return slot_id;
                        }
                    }
                    continue;
                }
                case HTC_SIM_SLOT: {
                    for (String extraName : names) {
                        int htcSlot = intent.getIntExtra(extraName, -1);
                        if (htcSlot == -1) {
                            continue;
                        }
                        int slot_id = mDeviceController.getTelephonyManager().getSlotIdFromIntentSlot(htcSlot);
                        if (slot_id != -1) {
                            return slot_id;
                        }
                    }
                    continue;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isNativeSyncReady() {
        return mIsNativeSyncReady;
    }

    /**
     * A second call overwrites the extras for kinds present in the config, but keeps the earlier
     * delivery-date column when no valid entry is found.
     */
    public final void setup(Context aContext, HashMap<String, ArrayList<DeviceConfigEntry>> configDB, Set<String> smsDBColumns) {
        // setup intent extras in a configurable way
        if (configDB != null) {
            {
                // delivery date
                DeviceConfigEntry entry = findValidConfigEntry(configDB.get("/telephony/sms-provider/delivery-date"), smsDBColumns);
                if (entry != null) {
                    mDeliveryDateColumnName = entry.get("column");
                }
                ReportManagerAPI.debug(mTag, "setup | deliveryDate=" + mDeliveryDateColumnName);
            }
            for (IntentExtra extra : IntentExtra.values()) { // use static order
                ArrayList<DeviceConfigEntry> entries = configDB.get(extra.getConfigKey());
                if (entries == null) {
                    continue;
                }
                // A kind whose entries carry no "extra" still gets an empty list, and that stops
                // the hard-coded fallback below from applying.
                ArrayList<String> names = new ArrayList<>(entries.size());
                for (DeviceConfigEntry entry : entries) {
                    String extraName = entry.get("extra");
                    if (extraName == null) {
                        continue;
                    }
                    names.add(extraName);
                }
                ReportManagerAPI.debug(mTag, "setup | loaded intent extras " + extra.getConfigKey() + "=" + names);
                mExtraMap.put(extra, names);
            }
        }
        // Reached only when configDB is null or has none of the intent extra keys; HTC_SIM_SLOT
        // gets no fallback name.
        if (mExtraMap.isEmpty()) {
            // fallback to hard coded names
            // use list to keep static order
            ArrayList<String> slotNames = new ArrayList<>();
            ArrayList<String> subNames = new ArrayList<>();
            ArrayList<String> serialNames = new ArrayList<>();
            slotNames.add("slot");
            subNames.add("subscription");
            serialNames.add("simSerialNumber");
            mExtraMap.put(IntentExtra.SLOT_ID, slotNames);
            mExtraMap.put(IntentExtra.SUBSCRIPTION_ID, subNames);
            mExtraMap.put(IntentExtra.SIM_SERIAL_NUMBER, serialNames);
        }
    }
}
