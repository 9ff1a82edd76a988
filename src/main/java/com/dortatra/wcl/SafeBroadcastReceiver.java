package com.dortatra.wcl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.UiThread;

import com.dortatra.wcl.util.IntentExtensions;
import com.dortatra.wcl.util.ObjectPrinter;

/**
 * This class is used to avoid invalid intent from BroadcastReceiver and also
 * to return intent to be used
 */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "COMLib" + ".SafeBroadcastReceiver";

    // Public constructor
    public SafeBroadcastReceiver() {
        super();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only intents that are non-null and pass the bad-parcel check reach the subclass;
        // anything else is logged and dropped, so subclasses never see a null intent.
        if ((intent != null) && (!IntentExtensions.hasBadParcel(intent))) {
            onValidIntentReceived(context, intent);
        } else {
            // The intent may be null here, so it is printed through ObjectPrinter rather than by
            // calling a method on it.
            ReportManagerAPI.warn(TAG, "onReceive | Invalid intent received | intent=" + ObjectPrinter.toString(intent));
        }
    }

    /**
     * Callback triggered when we have received a valid intent.
     * Callback executed in main thread.
     *
     * @param context the receiver's context
     * @param intent  the valid intent received
     */
    @UiThread
    public abstract void onValidIntentReceived(Context context, Intent intent);
}
