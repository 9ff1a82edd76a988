/*
 * Picks and prepares the SMS provider for the device. It reads the SMS table's column names once.
 * Then it either builds the single-SIM provider or tries each provider kind in enum order, keeping
 * the first whose constructor does not throw. The chosen provider then gets setup with the same
 * config and columns. The column set decides which configured columns a provider may use and
 * whether native sync is reported ready.
 */
package com.dortatra.wcl.sdk.platform.device.provider.sms;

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

public class SMSProviderFactory {

    private static final String TAG = "COMLib.SMSProviderFactory";

    /**
     * Declaration order is the trial order in newSMSProvider: API_22 first, and SINGLE_SIM last as
     * the catch-all.
     */
    public enum SMSProvider {
        API_22,
        BY_SLOT_ID,
        BY_SUBSCRIPTION_ID,
        BY_SUBSCRIBER_ID,
        LG,
        SINGLE_SIM
    }

    private SMSProviderFactory() {
    }

    @NonNull
    private static Set<String> getSmsDBColumns(@NonNull Context aContext) {
        Set<String> ret = new HashSet<>();
        if (ContextCompat.checkSelfPermission(aContext, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ReportManagerAPI.warn(TAG, "getSmsDBColumns | permission not found=" + Manifest.permission.READ_SMS);
            return ret;
        }
        // query that matches no rows, only to read the column names
        try (Cursor cursor = aContext.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, "0 <> 0", null, null)) {
            // Try-with-resources closes the cursor on every path, including this early return.
            if (cursor == null) {
                return ret;
            }
            Collections.addAll(ret, cursor.getColumnNames());
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Failed to get DB column names", e);
        }
        return ret;
    }

    public static SMSProviderBase newSMSProvider(Context aContext, DeviceController aDeviceController, HashMap<String, ArrayList<DeviceConfigEntry>> aConfigDB, boolean isMultipleSimCardsEnabled) {
        Set<String> smsDBColumns = getSmsDBColumns(aContext);
        SMSProviderBase lSMSProvider;

        // Without multiple SIM cards no dual-sim config is used for the slot mapping, but setup
        // still loads the delivery date and intent extras.
        if (!isMultipleSimCardsEnabled) {
            lSMSProvider = new SMSProviderSingleSIM(aDeviceController, smsDBColumns);
            lSMSProvider.setup(aContext, aConfigDB, smsDBColumns);
            ReportManagerAPI.info(TAG, "loaded " + SMSProvider.SINGLE_SIM);
            return lSMSProvider;
        }

        // try each provider in turn and use the first one that loads
        SMSProvider[] lProviderOrder = SMSProvider.values(); // fixed order
        lSMSProvider = null;

        // API_22 loads unless some other dual-sim db config fully matches, so the config-driven
        // providers are reached only then. For example, with only the slot-id config fully
        // matching, API_22 throws and BY_SLOT_ID loads if its column exists in the SMS table.
        for (SMSProvider provider : lProviderOrder) {
            try {
                switch (provider) {
                    case LG:
                        lSMSProvider = new SMSProviderLG(aDeviceController, aConfigDB, smsDBColumns);
                        break;
                    case BY_SLOT_ID:
                        lSMSProvider = new SMSProviderBySlotId(aDeviceController, aConfigDB, smsDBColumns);
                        break;
                    case BY_SUBSCRIBER_ID:
                        lSMSProvider = new SMSProviderBySubscriberId(aDeviceController, aConfigDB, smsDBColumns);
                        break;
                    case BY_SUBSCRIPTION_ID:
                        lSMSProvider = new SMSProviderBySubscriptionId(aDeviceController, aConfigDB, smsDBColumns);
                        break;
                    case API_22:
                        lSMSProvider = new SMSProviderAPI22(aDeviceController, aConfigDB, smsDBColumns);
                        break;
                    default:
                        lSMSProvider = new SMSProviderSingleSIM(aDeviceController, smsDBColumns);
                        break;
                }
                ReportManagerAPI.info(TAG, "loaded " + provider);
                break;
            } catch (Throwable e) {
                ReportManagerAPI.debug(TAG, "failed to load " + provider + ": " + e.getMessage());
            }
        }

        // setup runs only on the chosen provider, after construction, because the constructors do
        // not load intent extras or the delivery-date column.
        lSMSProvider.setup(aContext, aConfigDB, smsDBColumns);
        return lSMSProvider;
    }
}
