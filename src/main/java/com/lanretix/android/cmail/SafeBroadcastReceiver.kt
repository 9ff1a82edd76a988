package com.lanretix.android.cmail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.DebugStrings
import unnamed.UiLog
import unnamed.hasBadParcel
import unnamed.runInBackground

/**
 * Broadcast Receiver abstract class which discards Intents which have Bad Parcel
 */
abstract class SafeBroadcastReceiver: BroadcastReceiver()
{
    /**
     * Subclasses log under this base name unless they override getTag.
     */
    private val tag = SafeBroadcastReceiver::class.java.simpleName
    open fun getTag() = tag

    /**
     * Inheritors can override this method to define whether the intent implementation should run on a background thread
     */
    open fun shouldRunInBackground(intent: Intent) = false

    /**
     * Inheritors can override this method to define an additional validation test for the Intent action
     */
    open fun isAcceptedIntent(intent: Intent) = true

    /**
     * Implementations of this method are guaranteed to receive a non-null Intent which has no Bad Parcel
     */
    abstract fun onValidIntentReceived(context: Context?, intent: Intent)

    final override fun onReceive(context: Context?, intent: Intent?)
    {
        // Checked before any hook, so isAcceptedIntent and shouldRunInBackground never see a null
        // intent or one with a bad parcel.
        if (intent == null || intent.hasBadParcel())
        {
            UiLog.info(getTag(), "onReceive", "Invalid intent received: ${DebugStrings.intentToString(intent)}")
            return
        }
        // Intents rejected here are dropped without a log entry.
        if (!isAcceptedIntent(intent))
        {
            return
        }
        if (shouldRunInBackground(intent))
        {
            // onReceive can return before this work finishes.
            runInBackground { onValidIntentReceived(context, intent) }
        }
        else
        {
            onValidIntentReceived(context, intent)
        }
    }
}
