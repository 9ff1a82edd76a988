package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;

import com.mediatek.telephony.SmsManagerEx;

import java.util.ArrayList;

/**
 * SMS manager implementation for MediaTek devices.
 */
class SMSManagerMediaTek extends SMSManagerBase {

    /** SmsManagerEx. */
    private final SmsManagerEx mSmsManagerEx;

    /**
     * Initializes a new instance of the SMSManagerMediaTek class.
     *
     * @throws Exception if an exception is raised while initializing.
     */
    public SMSManagerMediaTek() throws Exception {
        super(SMSManagerMediaTek.class.getSimpleName());

        // A throw here makes the factory skip to the next candidate.
        mSmsManagerEx = SmsManagerEx.getDefault();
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
    public void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
        ArrayList<PendingIntent> sentIntentList, ArrayList<PendingIntent> deliveryIntentList, int subscriptionSlot) {
        // The slot index is passed as is; an empty slot is not filtered here.
        mSmsManagerEx.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList, deliveryIntentList,
            subscriptionSlot);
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
    public void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
        PendingIntent deliveryIntent, int subscriptionSlot) {
        // Slot passed directly, without a subscription lookup.
        mSmsManagerEx.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, subscriptionSlot);
    }

    /**
     * Handles class loading.
     */
    public static class ClassLoader {

        /**
         * Dependencies list.
         */
        public static String[] DEPENDENCIES = new String[] {
            "com.mediatek.telephony.SmsManagerEx",
        };

    }

}
