/*
 * Chooses and builds the call provider that links call-log rows to SIM slots. It first reads the
 * call-log column names, then returns a single-SIM provider when there is no subscription.
 * Otherwise it tries the provider whose configuration entry is a full match and, failing that,
 * tries every enum value in declaration order. Each provider constructor throws when its
 * configuration or columns are unusable, and those failures are logged and swallowed so the search
 * continues.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;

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

public class CallProviderFactory {

    //
    //
    //  Constants
    //
    //

    private static final String TAG = "COMLib.CallProviderFactory";

    //
    //
    //  Inner types
    //
    //

    public enum CallProvider {
        /**
         * Declaration order is the fallback order used by newCallProvider, and the texts of the
         * four configuration-based values match the endings of configuration keys.
         */
        API_22 ("api-22"),
        BY_SLOT_ID ("slot-id"),
        BY_PHONE_ACCOUNT ("phone-account"),
        BY_SUBSCRIPTION_ID ("subscription-id"),
        BY_SIM_SERIAL_NUMBER ("sim-serial-number"),
        SINGLE_SIM ("single-sim"),
        NONE ("none");

        CallProvider(final String callProviderStr) {
            this.callProviderStr = callProviderStr;
        }

        public String getText() {
            return this.callProviderStr;
        }

        private final String callProviderStr;

        public static CallProvider getCallProviderFullMatch(final HashMap<String, ArrayList<DeviceConfigEntry>> entries) {
            if (entries == null) {
                return NONE;
            }

            //
            //  Load correct entry.
            //  If entry exists, try to load the DB provider,otherwise, use default
            //

            for (final String key : entries.keySet()) {
                // Only dual-SIM database keys can name a provider, and all other configuration
                // keys are ignored.
                if (!key.startsWith("/telephony/call-provider/dual-sim/db/")) {
                    continue;
                }

                final ArrayList<DeviceConfigEntry> cfgEntries = entries.get(key);
                if (cfgEntries.isEmpty()) {
                    continue;
                }

                final CallProvider entryEnum = keyEndsWith(key);
                // Only the first entry of each list is checked, and HashMap iteration order
                // decides which key wins when several are full matches.
                if (entryEnum != NONE && cfgEntries.get(0).isFullMatch()) {
                    return entryEnum;
                }
            }

            return NONE;
        }

        /**
         * Maps a key's suffix to one of the four configuration-based providers, and any other
         * ending gives NONE, so API_22 and SINGLE_SIM never come from a key.
         */
        private static CallProvider keyEndsWith(final String key) {
            if (key.endsWith(BY_SLOT_ID.getText())) {
                return BY_SLOT_ID;
            }

            if (key.endsWith(BY_PHONE_ACCOUNT.getText())) {
                return BY_PHONE_ACCOUNT;
            }

            if (key.endsWith(BY_SUBSCRIPTION_ID.getText())) {
                return BY_SUBSCRIPTION_ID;
            }

            if (key.endsWith(BY_SIM_SERIAL_NUMBER.getText())) {
                return BY_SIM_SERIAL_NUMBER;
            }

            return NONE;
        }
    }

    //
    //
    //  Methods
    //
    //

    private CallProviderFactory() {
    }

    // Privates



    private static CallProviderBase createCallProvider(final CallProvider provider, final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> map, final Set<String> dbColumnNames) throws Exception {
        switch (provider) {
            case API_22:
                return new CallProviderAPI22(deviceController, map, dbColumnNames);
            case BY_SLOT_ID:
                return new CallProviderBySlotId(deviceController, map, dbColumnNames);
            case BY_PHONE_ACCOUNT:
                return new CallProviderByPhoneAccount(map, dbColumnNames);
            case BY_SUBSCRIPTION_ID:
                return new CallProviderBySubscriptionId(deviceController, map, dbColumnNames);
            case BY_SIM_SERIAL_NUMBER:
                return new CallProviderBySIMSerialNumber(deviceController, map, dbColumnNames);
            case SINGLE_SIM:
            // NONE also lands here, so every value either produces a provider or throws, and the
            // single-SIM provider never throws.
            default:
                break;
        }
        return new CallProviderSingleSIM(dbColumnNames);
    }

    @NonNull
    private static Set<String> getCallDBColumns(@NonNull final Context context) {
        final Set<String> columns = new HashSet<>();

        // Without call-log read permission the set stays empty, which providers later read as
        // native sync being unavailable.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED)
        {
            ReportManagerAPI.warn(TAG, "getCallDBColumns | permission not found=" + Manifest.permission.READ_CALL_LOG);
            return columns;
        }

        // The selection "0 <> 0" matches no rows, so only the column names are fetched, and
        // try-with-resources closes the cursor.
        try (final Cursor dbCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "0 <> 0", null, null))
        {
            if (dbCursor != null)
                Collections.addAll(columns, dbCursor.getColumnNames());
        }
        catch (final Exception e)
        {
            // A failed query is logged, and the set is returned as it stands.
            ReportManagerAPI.error(TAG, "Failed to get DB column names", e);
        }

        return columns;
    }

    // Public

    public static CallProviderBase newCallProvider(final Context context, final DeviceController deviceController, final HashMap<String, ArrayList<DeviceConfigEntry>> map, final boolean hasSubscription) {
        //
        //  Get available DB columns.
        //

        final Set<String> dbColumnNames = getCallDBColumns(context);
        // Without a subscription, no slot mapping is attempted and no configuration is consulted.
        if (!hasSubscription)
        {
            final CallProviderSingleSIM provider = new CallProviderSingleSIM(dbColumnNames);
            ReportManagerAPI.info(TAG, "loaded " + CallProvider.SINGLE_SIM);
            return provider;
        }

        //
        //  Try known call providers
        //  In priority, use full matched provider, else try each provider in order until one matches

        final CallProvider callProviderFullMatch = CallProvider.getCallProviderFullMatch(map);
        if (callProviderFullMatch != CallProvider.NONE)
        {
            //
            //  Try the full matched provider.
            //

            try
            {
                final CallProviderBase provider = createCallProvider(callProviderFullMatch, deviceController, map, dbColumnNames);
                ReportManagerAPI.info(TAG, "loaded " + callProviderFullMatch);
                return provider;
            }
            catch (final Throwable t)
            {
                // A failed full-match provider is only logged, and the general search below still
                // runs; API_22 then declines because a full-match entry exists.
                ReportManagerAPI.info(TAG, "failed to load " + callProviderFullMatch + ": " + t.getMessage());
            }
        }

        //
        //  Try available call providers one by one.
        //  Keep the last created (can be used on failure).
        //

        CallProviderBase provider = null;

        // Values are tried in declaration order: API_22, slot ID, phone account, subscription ID,
        // SIM serial number, then single SIM, which always succeeds, so the loop returns there at
        // the latest.
        for (final CallProvider providerEnum : CallProvider.values())
        {
            try
            {
                provider = createCallProvider(providerEnum, deviceController, map, dbColumnNames);
                if (provider != null)
                {
                    ReportManagerAPI.info(TAG, "loaded " + providerEnum);
                    return provider;
                }
            }
            catch (final Throwable t)
            {
                ReportManagerAPI.debug(TAG, "failed to load " + providerEnum + ": " + t.getMessage());
            }
        }

        //
        //  No known provider ?!
        //
        return provider;
    }
}
