/*
 * Receives MMS broadcasts and hands each one to an IPushReceiver chosen per intent from the MMS
 * configuration type, the Android version and whether the device has more than one SIM. Broadcasts
 * arriving here first pass a global setting that can turn MMS processing off. The three
 * transaction actions registered by LocalReceivers reach the same dispatch through a local
 * receiver that skips that check.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.UiThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.util.LollipopHelper;

/**
 * Broadcast receiver that dispatches received MMS intents to the receiver matching the MMS configuration
 */
public class PushReceiver extends SafeBroadcastReceiver {

    /**
     * Intent action for transaction progress.
     */
    static final String TRANSACTION_PROGRESS_ACTION = "com.dortatra.wcl.sdk.mms.TRANSACTION_PROGRESS";
    /**
     * Intent action for completed transactions.
     */
    static final String TRANSACTION_COMPLETED_ACTION = "com.dortatra.wcl.sdk.mms.TRANSACTION_COMPLETED";
    /**
     * Intent action to execute onAlarm for timer tasks.
     */
    static final String TRANSACTION_ONALARM_ACTION = "com.dortatra.wcl.sdk.mms.ACTION_ONALARM";

    private static final String TAG = "COMLib.Sync.Live.PushReceiver";

    /**
     * A new receiver instance is built for every broadcast. Config type 1 always gets the default
     * receiver; any other type gets the Lollipop receiver when MR1 is supported, or when Lollipop
     * is supported on a single-SIM device, and the default receiver otherwise. Example: a
     * multi-SIM device that supports Lollipop but not MR1 gets the default receiver.
     */
    @UiThread
    private static void onReceiveInternal(Context context, BroadcastReceiver receiver, Intent intent) {
        int mmsConfigType = MmsConfig.getMmsConfigType();
        boolean multiSIMDevice = PlatformService.getInstance().deviceController().isMultiSIMDevice();
        ReportManagerAPI.trace(TAG, "onReceive | mms config type=" + mmsConfigType + " | isMultiSIMDevice=" + multiSIMDevice);

        IPushReceiver receiverToUse;
        switch (mmsConfigType) {
            case 1:
                receiverToUse = new PushReceiverDefault();
                break;
            default:
                if (LollipopHelper.supportsLollipopMR1() || (LollipopHelper.supportsLollipop() && !multiSIMDevice)) {
                    receiverToUse = new PushReceiverLollipop();
                } else {
                    receiverToUse = new PushReceiverDefault();
                }
                break;
        }
        receiverToUse.handleBroadcastIntent(context, receiver, intent);
    }

    @Override
    @UiThread
    public void onValidIntentReceived(Context context, Intent intent) {
        boolean shouldProcessMMS;
        try {
            // If the setting cannot be read, the error is logged and the broadcast is still
            // dispatched.
            shouldProcessMMS = COMLibApp.getGlobalSettings().isMmsProcessingEnabled();
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "onValidIntentReceived | unable to get global settings", e);
            shouldProcessMMS = true;
        }
        if (!shouldProcessMMS) {
            ReportManagerAPI.warn(TAG, "onValidIntentReceived | MMS processing disabled, ignoring received MMS");
        } else {
            onReceiveInternal(context, this, intent);
        }
    }

    public static class LocalReceivers {

        /**
         * Uses LocalBroadcastManager, so only broadcasts sent within this app's process reach the
         * receiver; each call creates and registers a separate receiver instance.
         */
        public static void register(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TRANSACTION_ONALARM_ACTION);
            intentFilter.addAction(TRANSACTION_PROGRESS_ACTION);
            intentFilter.addAction(TRANSACTION_COMPLETED_ACTION);
            BroadcastReceiver transactionPushReceiver = new SafeBroadcastReceiver() {
                @Override
                public void onValidIntentReceived(Context context, Intent intent) {
                    // Unlike onValidIntentReceived, no MMS-processing setting is checked before
                    // dispatching.
                    onReceiveInternal(context, this, intent);
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(transactionPushReceiver, intentFilter);
        }
    }
}
