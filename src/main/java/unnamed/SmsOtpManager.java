/*
 * Keeps static state for one pending SMS OTP retrieval: the listener stored in activity and a
 * retrieval receiver. handleSmsOtpResult treats the listener as a ProvisioningActivity,
 * unsubscribes it from SMS OTP events and starts the consent intent only on SUCCESS with a
 * non-null intent. It then clears both fields whether or not a listener was set. As a Provider,
 * get returns a new empty TreeMap on each call.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Intent;

import com.lanretix.android.cmail.provisioning.ProvisioningManager;
import com.lanretix.android.cmail.provisioning.smsotp.SmsOtpManagerNewSmsOtpRetrievalReceiverClosure;
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity;

import java.util.TreeMap;

public final class SmsOtpManager implements Provider {
    @NonNull
    public static final BracketedText closedEmpty = new BracketedText("CLOSED_EMPTY");
    @Nullable
    public static EmptyCallbackMarker activity = null;
    @NonNull
    public static final BracketedText removedTask = new BracketedText("REMOVED_TASK");
    @Nullable
    public static SmsOtpManagerNewSmsOtpRetrievalReceiverClosure retrievalReceiver = null;

    public static final void handleSmsOtpResult(SmsOtpRetrievalResult result, Intent consentIntent) {
        UiLog.debug("SmsOtpManager", "handleOnSmsOtpRetrievalResult", "result: " + result + " | consentIntent=" + consentIntent);
        EmptyCallbackMarker listener = activity;
        if (listener != null) {
            // The registered listener must be a ProvisioningActivity, or this cast throws
            // ClassCastException.
            ProvisioningActivity provisioningActivity = (ProvisioningActivity) listener;
            UiLog.debug(provisioningActivity.logTag, "onSmsOtpRetrievalResult", "SMS OTP request received. result=" + result + " | intent=" + consentIntent);
            ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).unsubscribeSmsOtpEvent(provisioningActivity, provisioningActivity);
            if (result == SmsOtpRetrievalResult.SUCCESS && consentIntent != null) {
                // Request code 99 is what the activity's onActivityResult receives for the consent
                // result.
                provisioningActivity.startActivityForResult(consentIntent, 99);
            }
        }
        UiLog.debug("SmsOtpManager", "reset", "");
        // After this reset, a second result without a new registration finds no listener and is
        // only logged.
        activity = null;
        retrievalReceiver = null;
    }

    @Override
    public Object get() {
        return new TreeMap<>();
    }
}
