/*
 * Maps call-log phone-account IDs to SIM slot indices by walking the call-capable phone accounts
 * that the telecom service reports. The column name comes from the phone-account configuration
 * entry, and the constructor throws when no such entry names an existing call-log column, which
 * lets the factory move on. Each conversion resolves an account's slot by parsing its short
 * description first and falling back to the platform service.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Call provider used on API 23 (6.x)
 *
 * Use phone account to get the subscription ID.
 */
@TargetApi(Build.VERSION_CODES.M)
class CallProviderByPhoneAccount extends CallProviderBase {

    //
    //
    //  Members
    //
    //

    private final String mPhoneAccountColumn;

    //
    //
    //  Methods
    //
    //

    public CallProviderByPhoneAccount(final HashMap<String, ArrayList<DeviceConfigEntry>> entries, @NonNull final Set<String> dbColumnNames) throws Exception {
        super("CallProviderByPhoneAccount", dbColumnNames);

        //
        //  Read entry.
        //

        final DeviceConfigEntry entry = findValidConfigEntry(entries.get("/telephony/call-provider/dual-sim/db/phone-account"), dbColumnNames);
        if (entry == null)
            throw new Exception("not supported");
        // The entry was accepted only because this column exists in the call log, so the stored
        // name is one the call-log query returned.
        mPhoneAccountColumn = entry.get("column");
    }

    //
    //  Implementation helpers
    //

    private Integer getSlotIdFromDescription(final PhoneAccount phoneAccount) {
        final CharSequence shortDescription = phoneAccount.getShortDescription();
        if (shortDescription == null)
            return null;
        @SuppressWarnings("ConstantConditions") final String shortDescStr = shortDescription.toString();
        if (shortDescStr == null)
            return null;

        //
        //  Expected format is "<text>:<slotId>".
        //

        final String[] parts = shortDescStr.split(":");
        // Exactly one colon is required: "SIM:1" gives the parts "SIM" and "1", while "SIM 1" or
        // "a:b:1" give null.
        if (parts.length != 2)
            return null;

        try {
            // Whitespace around the number is dropped, so "SIM: 2 " yields 2, and a non-numeric
            // tail yields null.
            return Integer.parseInt(parts[1].trim());
        } catch (final NumberFormatException ignore) {
            return null;
        }
    }

    private Integer parseSlotId(final PhoneAccount phoneAccount) {
        //
        //  If account is null, return null
        //

        if (phoneAccount == null)
            return null;

        //
        //  First try to read the slot ID from the description
        //

        final Integer slotIdFromDescription = getSlotIdFromDescription(phoneAccount);
        // The description wins whenever it parses. The platform service is asked only otherwise,
        // and its result is returned as it is, null included.
        if (slotIdFromDescription != null)
            return slotIdFromDescription;

        //
        //  Then try to read it from the platform service API.
        //

        final Integer platformServiceValue = PlatformService.getSlotIdFromPhoneAccount(COMLibApp.getContext(), phoneAccount);
        return platformServiceValue;
    }

    // Overrides

    @Override
    public Integer convertSlotIdFromDBValue(final String dbValue) {
        //
        //  For each phone accounts, check if "id" matches!
        //

        final TelecomManager telecomManager = (TelecomManager) COMLibApp.getContext().getSystemService(Context.TELECOM_SERVICE);
        final List<PhoneAccountHandle> phoneAccounts = telecomManager.getCallCapablePhoneAccounts();

        for (final PhoneAccountHandle phoneAccountHandle : phoneAccounts)
        {
            final String id = phoneAccountHandle.getId();
            // A null dbValue never equals an ID, so that case ends with null.
            if (id.equals(dbValue))
            {
                //
                //  Yes, read the slot ID from phone accounts and return.
                //

                final PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);
                // A handle that resolves to no account is skipped, and the search continues with
                // later handles.
                if (phoneAccount == null)
                    continue;
                // The first resolvable handle whose ID matches decides the result, and a null slot
                // from it is returned without looking at further handles.
                return parseSlotId(phoneAccount);
            }
        }

        return null;
    }

    @Override
    public String convertSlotIdToDBValue(final int slotId) {
        //
        //  For each phone accounts, check if "slotId" matches!
        //

        final TelecomManager telecomManager = (TelecomManager) COMLibApp.getContext().getSystemService(Context.TELECOM_SERVICE);
        final List<PhoneAccountHandle> phoneAccounts = telecomManager.getCallCapablePhoneAccounts();

        for (final PhoneAccountHandle phoneAccountHandle : phoneAccounts)
        {
            final PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);
            if (phoneAccount == null)
                continue;
            final Integer value = parseSlotId(phoneAccount);
            // The Integer is checked for null before comparing, since unboxing null would throw;
            // the first account with that slot supplies the stored ID.
            if (value != null && value == slotId)
                return phoneAccountHandle.getId();
        }

        return null;
    }

    @Override
    public String getSlotIdDBColumnName() {
        return mPhoneAccountColumn;
    }
}
