package unnamed;

import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's call-capable phone accounts, as offered to the user when a call needs one.
 */
public final class PhoneAccountUtils {

    private PhoneAccountUtils() {
    }

    /**
     * One entry per call-capable account: its handle id, its label and its short description.
     * Disabled accounts are left out unless includeDisabled is set.
     */
    @NonNull
    public static List<StringTriple> getPhoneAccounts(@NonNull Context context, boolean includeDisabled) {
        List<StringTriple> accounts = new ArrayList<>();
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null) {
            return accounts;
        }
        for (PhoneAccountHandle handle : telecomManager.getCallCapablePhoneAccounts()) {
            PhoneAccount account = telecomManager.getPhoneAccount(handle);
            if (account == null || (!includeDisabled && !account.isEnabled())) {
                continue;
            }
            CharSequence label = account.getLabel();
            CharSequence description = account.getShortDescription();
            accounts.add(new StringTriple(handle.getId(), label != null ? label.toString() : "",
                    description != null ? description.toString() : ""));
        }
        return accounts;
    }
}
