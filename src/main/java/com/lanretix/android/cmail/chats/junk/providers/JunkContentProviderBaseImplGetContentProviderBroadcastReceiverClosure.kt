/*
 * Forwards a matching broadcast to a BroadcastRegistrar. The receiver is built with the action it
 * expects and the callback to notify, logs each delivery, and passes the intent's "Ready" int
 * extra to the callback when the actions match.
 */
package com.lanretix.android.cmail.chats.junk.providers

import android.content.Context
import android.content.Intent
import com.lanretix.android.cmail.SafeBroadcastReceiver
import unnamed.BroadcastRegistrar
import unnamed.UiLog

class JunkContentProviderBaseImplGetContentProviderBroadcastReceiverClosure(val action: String, val callback: BroadcastRegistrar<*>) : SafeBroadcastReceiver() {
    override fun onValidIntentReceived(context: Context?, intent: Intent) {
        val tag = getTag()

        // Without a context the callback cannot be invoked, so the delivery is logged as an error
        // and dropped.
        if (context == null) {
            UiLog.error(tag, "getContentProviderBroadcastReceiver.onValidIntentReceived", "intentAction=${intent.action}, action=$action")
            return
        }

        UiLog.debug(tag, "getContentProviderBroadcastReceiver.onValidIntentReceived", "intentAction=${intent.action}, action=$action")

        // An intent with any other action is only logged and never reaches the callback.
        if (intent.action == action) {
            // A missing "Ready" extra yields 0.
            val ready = intent.getIntExtra("Ready", 0)
            callback.onReceive(context, ready, action)
        }
    }
}
