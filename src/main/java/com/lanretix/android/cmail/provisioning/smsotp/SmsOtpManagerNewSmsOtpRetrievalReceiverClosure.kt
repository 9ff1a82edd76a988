/*
 * Handles the Play services SMS retriever broadcast and turns it into exactly one
 * SmsOtpManager.handleSmsOtpResult call per matching intent. Missing extras or a missing consent
 * intent give FAILED. Status code 0 with a consent intent gives SUCCESS with that intent, and
 * every other code gives TIMEOUT.
 */
package com.lanretix.android.cmail.provisioning.smsotp

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.SmsOtpManager
import unnamed.SmsOtpRetrievalResult
import unnamed.UiLog

/**
 * Receives the SMS retriever broadcast and forwards the consent result.
 */
class SmsOtpManagerNewSmsOtpRetrievalReceiverClosure : SafeBroadcastReceiver() {

    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        // Broadcasts with any other action are ignored and produce no result.
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" != intent.action) {
            return
        }
        UiLog.debug(getTag(), "newSmsOtpRetrievalReceiver.onValidIntentReceived",
                "SMS retrieved action event received: $intent")
        val extras = intent.extras
        // Without extras there is no status to read, so the attempt is reported as failed.
        if (extras == null) {
            UiLog.error(getTag(), "newSmsOtpRetrievalReceiver.onValidIntentReceived", "Not able to obtain extra status")
            SmsOtpManager.handleSmsOtpResult(SmsOtpRetrievalResult.FAILED, null)
            return
        }
        // The cast expects the status extra to hold a Status and throws if it holds any other
        // type.
        val status = extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status
        UiLog.debug(getTag(), "newSmsOtpRetrievalReceiver.onValidIntentReceived", "SMS retriever status code: $status")
        when (status.statusCode) {
            // success
            0 -> {
                // On success the consent intent is passed on so the caller can ask the user to
                // share the message.
                val consentIntent = extras.getParcelable<Intent>("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
                if (consentIntent == null) {
                    UiLog.error(getTag(), "newSmsOtpRetrievalReceiver.onValidIntentReceived", "Not able to obtain consent intent")
                    SmsOtpManager.handleSmsOtpResult(SmsOtpRetrievalResult.FAILED, null)
                    return
                }
                SmsOtpManager.handleSmsOtpResult(SmsOtpRetrievalResult.SUCCESS, consentIntent)
            }
            // timeout
            15 -> SmsOtpManager.handleSmsOtpResult(SmsOtpRetrievalResult.TIMEOUT, null)
            else -> {
                // Unknown codes are reported as assertions but still end the attempt as TIMEOUT.
                // For example, code 7 is reported and then handled like code 15.
                UiLog.reportAssertException(IllegalStateException("Unexpected value retrieved: " + status.statusCode))
                SmsOtpManager.handleSmsOtpResult(SmsOtpRetrievalResult.TIMEOUT, null)
            }
        }
    }
}
