package com.dortatra.wcl.sdk.mms.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.UiThread;

/**
 * Lets the host app plug in its own handling of MMS push broadcasts.
 */
public interface IPushReceiver {
    /**
     * Handles any logic for intent action
     *
     * @param context - current context of the execution
     * @param svcBroadcastReceiver - reference of current instance in SDK layer
     * @param intent - current intent
     */
    @UiThread
    void handleBroadcastIntent(Context context, BroadcastReceiver svcBroadcastReceiver, Intent intent);
}
