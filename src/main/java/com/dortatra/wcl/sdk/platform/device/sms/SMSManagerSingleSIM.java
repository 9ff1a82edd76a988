package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * SMS manager implementation for single SIM devices.
 */
class SMSManagerSingleSIM extends SMSManagerBase {

    /** SmsManager. */
    private final SmsManager mSmsManager;

    /**
     * Initializes a new instance of the SMSManagerSingleSIM class.
     *
     * @param context the application context.
     */
    public SMSManagerSingleSIM(Context context) {
        super(SMSManagerSingleSIM.class.getSimpleName());

        // Bound to the default subscription; the context is not used.
        mSmsManager = SmsManager.getDefault();
    }

    /**
     * Send multipart text message.
     *
     * @param destinationAddress the address to send the message to.
     * @param scAddress is the service center address or null to use the current default SMSC.
     * @param parts an array of strings that, in order, comprise the original message.
     * @param sentIntentList an array of PendingIntents that, in order, correspond to each parts[] text to be sent.
     * @param deliveryIntentList an array of PendingIntents that, in order, correspond to each parts[] text to be delivered.
     * @param subscriptionSlot the subscription slot on which to send the message.
     */
    @Override
    public void sendMultipartTextMessage(String destinationAddress, String scAddress,
        ArrayList<String> parts, ArrayList<PendingIntent> sentIntentList, ArrayList<PendingIntent> deliveryIntentList,
        int subscriptionSlot) {
        // The slot argument is ignored; every message goes through the default subscription.
        mSmsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList, deliveryIntentList);
    }

    /**
     * Send text message.
     *
     * @param destinationAddress the address to send the message to.
     * @param scAddress is the service center address or null to use the current default SMSC.
     * @param text the body of the message to send.
     * @param sentIntent if not NULL this PendingIntent is broadcast when the message is successfully sent, or failed.
     * @param deliveryIntent if not NULL this PendingIntent is broadcast when the message is delivered to the recipient.
     * @param subscriptionSlot the subscription slot on which to send the message.
     */
    @Override
    public void sendTextMessage(String destinationAddress, String scAddress, String text,
        PendingIntent sentIntent, PendingIntent deliveryIntent, int subscriptionSlot) {
        // The slot is ignored here as well.
        mSmsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

}
