/*
 * Sends SMS text through the device layer, either as single messages or split into parts. Each
 * send also has a form that takes a subscription ID to choose the SIM. divideMessage produces the
 * part list that the multipart sends take, together with lists of sent and delivery intents.
 */
package com.dortatra.wcl.sdk.platform.device;

import android.app.PendingIntent;

import java.util.ArrayList;

public interface ISMSManager {
    void sendTextMessage(
            String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent);

    void sendTextMessage(
            String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int subscriptionId);

    ArrayList<String> divideMessage(String text);

    void sendMultipartTextMessage(
            String destinationAddress, String scAddress, ArrayList<String> messageList,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents);

    void sendMultipartTextMessage(
            String destinationAddress, String scAddress, ArrayList<String> messageList,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents, int subscriptionId);
}
