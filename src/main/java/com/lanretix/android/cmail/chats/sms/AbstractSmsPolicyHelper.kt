package com.lanretix.android.cmail.chats.sms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import unnamed.ActivityFeatureHandler
import unnamed.HashUtils2
import unnamed.UiLog

/**
 * Base helper to manage SMS policies.
 */
abstract class AbstractSmsPolicyHelper(val TAG: String) : ActivityFeatureHandler {

    /**
     * Enabled requires both being the default SMS app and having every SMS permission granted.
     */
    override fun isEnabled(context: Context) = isSupported(context) && isAvailable(context)

    override fun canHide(activity: Activity): Boolean {
        val intent = createRequestIntent(activity)
        // Check if it is possible to handle the intent, otherwise we do nothing.
        val resolveInfo = intent.resolveActivity(activity.packageManager)
        // Starting an intent no activity resolves would throw ActivityNotFoundException, so the
        // result is checked first.
        if (resolveInfo != null) {
            // Request dialog for the user to set as default SMS app.
            UiLog.debug(TAG, "setDefaultSMSApp", "Requesting default SMS app!")
            // The outcome arrives in the activity's onActivityResult under request code 84, shared
            // with the permission request.
            activity.startActivityForResult(intent, 84)
            return true
        } else {
            HashUtils2.logIntent("No application to handle intent=", intent, TAG, "setDefaultSMSApp")
            return false
        }
    }

    /**
     * Pre-Android 10 request. The package extra names this app as the proposed default SMS app.
     */
    open fun createRequestIntent(context: Context): Intent {
        // Request dialog for the user to set as default SMS app.
        val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }
}
