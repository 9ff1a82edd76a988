/*
 * Receives incoming SMS deliveries and this app's own sent and delivered status broadcasts, and
 * passes each to the platform SMS module according to its action. If the module is not ready, it
 * logs a warning and forces a permission check, but processing still goes ahead. The time taken is
 * logged at the end.
 */
package com.dortatra.wcl.sdk.sms;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sync.live.sms.ILiveSmsOperations;

public class SmsBroadcastReceiver extends SafeBroadcastReceiver
{
    private static final String TAG = "COMLib.Sync.Live.SMSBroadcastReceiver";
    /**
     * Custom actions matched against the incoming intent; their broadcasts are dispatched to the
     * sent and delivered handlers below.
     */
    static final String SENT_ACTION = "com.dortatra.wcl.sdk.sms.SMS_SENT";
    static final String DELIVERED_ACTION = "com.dortatra.wcl.sdk.sms.SMS_DELIVERED";

    @Override
    public void onValidIntentReceived(Context context, Intent intent)
    {
        ReportManagerAPI.info(TAG, "Received intent=" + intent.toString());

        ILiveSmsOperations smsHandler = PlatformService.getInstance().smsModule();
        long startTime = System.currentTimeMillis();
        if(!smsHandler.isReady())
        {
            ReportManagerAPI.warn(TAG, "live sms handler is not ready");
            PlatformService.getInstance().forcePermissionCheck();
        }
        String action = intent.getAction();
        if (Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(action))
        {
            if (smsHandler.processReceivedSms(intent))
            {
                // Once the module has handled the message, abortBroadcast stops the ordered
                // broadcast from reaching lower-priority receivers.
                abortBroadcast();
            }
        }
        else if(SENT_ACTION.equals(action))
        {
            // getResultCode belongs to the receiver, so it is copied into the intent under
            // resultCode for processSentNotification to read.
            intent.putExtra("resultCode", getResultCode());
            smsHandler.processSentNotification(intent);
        }
        else if(DELIVERED_ACTION.equals(action))
        {
            smsHandler.processDeliveredNotification(intent);
        }

        long processFinishTime = System.currentTimeMillis();

        ReportManagerAPI.info(TAG, "onReceived(" + action + ") took "
                + (processFinishTime - startTime) + " ms");
    }
}
