/*
 * Live SMS operations: a readiness check and handlers for received, sent and delivered intents.
 */
package com.dortatra.wcl.sync.live.sms;

import android.content.Intent;

public interface ILiveSmsOperations {

    boolean isReady();

    boolean processReceivedSms(Intent intent);

    void processSentNotification(Intent intent);

    void processDeliveredNotification(Intent intent);
}
