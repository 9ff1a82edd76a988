package com.dortatra.wcl.sdk.platform.device.sms;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;

/**
 * SMS manager implementation for API-22.
 */
@TargetApi(value = 22)
class SMSManagerAPI22 extends SMSManagerBase {

    /** DeviceController. */
    private final DeviceController mDeviceController;

    /**
     * Initializes a new instance of the SMSManagerAPI22 class.
     *
     * @param deviceController non-null DeviceController.
     */
    public SMSManagerAPI22(DeviceController deviceController) {
        // The name is not used by the base class.
        super(SMSManagerAPI22.class.getSimpleName());
        mDeviceController = deviceController;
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
        // The slot index is mapped to a subscription id; -1 means nothing is active there.
        int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        // With no subscription the send is skipped silently, so the caller's intents never fire.
        if (subscriptionId == -1) {
            return;
        }

        // The public int-id lookup is used here, so no reflection is needed and the constructor
        // cannot fail.
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
        // A null manager also ends the send without notice.
        if (smsManager == null) {
            return;
        }

        smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList, deliveryIntentList);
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
        // Same slot-to-subscription mapping; -1 means no active subscription.
        int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        if (subscriptionId == -1) {
            return;
        }

        // Public int-id lookup, as in the multipart path.
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
        // A null manager drops the message without a callback.
        if (smsManager == null) {
            return;
        }

        smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

}
