package com.dortatra.wcl.sdk.platform.device.sms;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;

/**
 * SMS manager implementation for API-23.
 */
@TargetApi(value = 23)
class SMSManagerAPI23 extends SMSManagerBase {

    /** DeviceController. */
    private final DeviceController mDeviceController;

    /**
     * Initializes a new instance of the SMSManagerAPI23 class.
     *
     * @param deviceController non-null DeviceController.
     */
    public SMSManagerAPI23(DeviceController deviceController) {
        super(SMSManagerAPI23.class.getSimpleName());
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
        // SEND_SMS is a runtime permission from API 23 onward, so it is checked before each send.
        boolean permissionGranted = ContextCompat.checkSelfPermission(COMLibApp.getContext(),
            Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
        // Without the permission nothing is sent and no intent fires; the caller gets no error.
        if (!permissionGranted) {
            return;
        }

        // Checked after the permission, so a missing permission returns before any subscription
        // lookup is made.
        int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        // -1 means no active subscription in the slot; the send is dropped silently.
        if (subscriptionId == -1) {
            return;
        }

        // A manager is obtained for the mapped subscription id.
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
        // A null manager ends the send without notice.
        if (smsManager == null) {
            return;
        }

        smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList,
            deliveryIntentList);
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
        // Runtime permission check, repeated here because each send path is independent.
        boolean permissionGranted = ContextCompat.checkSelfPermission(COMLibApp.getContext(),
            Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
        // A denied permission drops the message silently.
        if (!permissionGranted) {
            return;
        }

        // Lookup runs only after the permission check passes.
        int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        // -1 means no active subscription; nothing is sent.
        if (subscriptionId == -1) {
            return;
        }

        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
        // A null manager drops the message without a callback.
        if (smsManager == null) {
            return;
        }

        smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

}
