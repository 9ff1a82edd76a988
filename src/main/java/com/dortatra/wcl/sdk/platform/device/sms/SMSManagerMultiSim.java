package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;
import android.telephony.MultiSimSmsManager;

import java.util.ArrayList;

/**
 * SMS manager implementation for multiple SIM devices.
 */
class SMSManagerMultiSim extends SMSManagerBase {

    /**
     * Initializes a new instance of the SMSManagerMultiSim class.
     *
     * @throws Exception if an exception is raised while initializing.
     */
    public SMSManagerMultiSim() throws Exception {
        // No state is held; a manager is fetched per slot on each send.
        super(SMSManagerMultiSim.class.getSimpleName());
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
        // A fresh per-slot manager is fetched on every send.
        MultiSimSmsManager.getDefault(subscriptionSlot).sendMultipartTextMessage(destinationAddress, scAddress,
            parts, sentIntentList, deliveryIntentList);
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
        // Per-slot manager fetched for each message.
        MultiSimSmsManager.getDefault(subscriptionSlot).sendTextMessage(destinationAddress, scAddress, text,
            sentIntent, deliveryIntent);
    }

    /**
     * Handles class loading.
     */
    public static class ClassLoader {

        /**
         * Dependencies list.
         */
        public static String[] DEPENDENCIES = new String[] {
            "android.telephony.MultiSimSmsManager",
        };

    }

}
