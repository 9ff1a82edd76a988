package unnamed

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnSuccessListener
import com.lanretix.android.cmail.provisioning.smsotp.SmsOtpManagerNewSmsOtpRetrievalReceiverClosure

/**
 * Once the SMS retriever has started (subscribeSmsOtpEvent), registers the receiver for its
 * SMS_RETRIEVED broadcast and keeps it, with the waiting [callback], in SmsOtpManager: the
 * receiver hands the result to SmsOtpManager.handleSmsOtpResult, and unsubscribeSmsOtpEvent
 * unregisters it again.
 */
class SmsOtpRetrieverStartListener(
    private val callback: EmptyCallbackMarker,
    private val context: Context
) : OnSuccessListener<Void?> {

    override fun onSuccess(result: Void?) {
        UiLog.debug("SmsOtpManager", "subscribeSmsOtpEvent", "SMS user consent started | callback: $callback")
        // A receiver still registered from an earlier subscription is replaced by the new one.
        val previous = SmsOtpManager.retrievalReceiver
        if (previous != null && SmsOtpManager.activity != null) {
            try {
                context.unregisterReceiver(previous)
            } catch (e: IllegalArgumentException) {
                // Registered through another context that is gone by now.
                UiLog.warn("SmsOtpManager", "subscribeSmsOtpEvent", "Previous receiver not registered here: ${e.message}")
            }
        }
        val receiver = SmsOtpManagerNewSmsOtpRetrievalReceiverClosure()
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The broadcast comes from Play services, which holds SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
        SmsOtpManager.retrievalReceiver = receiver
        SmsOtpManager.activity = callback
    }
}
