package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;

import com.htc.service.HtcTelephonyManager;

import java.util.ArrayList;

/**
 * SMS manager implementation for HTC devices.
 */
class SMSManagerHtc extends SMSManagerBase {

    /** HtcTelephonyManager. */
    private final HtcTelephonyManager mHtcTelephonyManager;

    /**
     * Initializes a new instance of the SMSManagerHtc class.
     *
     * @throws Exception if an exception is raised while initializing.
     */
    public SMSManagerHtc() throws Exception {
        super(SMSManagerHtc.class.getSimpleName());

        // May throw on devices without the HTC service, which makes the factory skip this class.
        mHtcTelephonyManager = HtcTelephonyManager.getDefault();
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
        // Selects the slot globally before sending, so the setting persists after this call.
        HtcTelephonyManager.setMainPhoneType(subscriptionSlot);

        // Sends through the base default manager after the phone type is switched.
        sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList, deliveryIntentList);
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
        // Switches the global main phone to the slot before the default send.
        HtcTelephonyManager.setMainPhoneType(subscriptionSlot);

        // Uses the base default manager, so setup() must already have run.
        sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

    /**
     * Handles class loading.
     */
    public static class ClassLoader {

        /**
         * Dependencies list.
         */
        public static String[] DEPENDENCIES = new String[] {
            "com.htc.service.HtcTelephonyManager",
        };

    }

}
