package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.samsung.android.telephony.MultiSimManager;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;

/**
 * SMS manager implementation for Samsung devices.
 */
class SMSManagerSamsung extends SMSManagerBase {

    /** SmsManager.getSmsManagerForSubscriber. */
    final ReflectionMethod<SmsManager, SmsManager> mGetSmsManagerForSubscriber;

    /** DeviceController. */
    private final DeviceController mDeviceController;

    /**
     * Initializes a new instance of the SMSManagerSamsung class.
     *
     * @param deviceController non-null DeviceController.
     * @throws Exception if an exception is raised while initializing.
     */
    public SMSManagerSamsung(DeviceController deviceController) throws Exception {
        super(SMSManagerSamsung.class.getSimpleName());

        Class<?>[] smsManagerParams = new Class<?>[]{
            Long.TYPE
        };

        // Reflection lookup; the constructor throws if it is absent, so the factory skips Samsung.
        mGetSmsManagerForSubscriber = ReflectionMethod.loadStaticMethod(SmsManager.class, "getSmsManagerForSubscriber",
            SmsManager.class, smsManagerParams);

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
        // The slot is mapped to a subscription id; -1 means none is active.
        long subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        if (subscriptionId == -1L) {
            return;
        }

        // Sets a device-wide default subscription, which stays in effect after this call.
        MultiSimManager.setDefaultSubId(2, subscriptionId);

        // Unlike the API-21 path, the result is not checked for null.
        SmsManager smsManager = mGetSmsManagerForSubscriber.invoke(new Object[] {
            Long.valueOf(subscriptionId)
        });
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
        // Same slot mapping; -1 stops the send silently.
        long subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        if (subscriptionId == -1L) {
            return;
        }

        // The global default is changed before the manager is fetched.
        MultiSimManager.setDefaultSubId(2, subscriptionId);

        SmsManager smsManager = mGetSmsManagerForSubscriber.invoke(new Object[] {
            Long.valueOf(subscriptionId)
        });
        // Throws NullPointerException if the reflected call returned null.
        smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

    /**
     * Handles class loading.
     */
    public static class ClassLoader {

        /**
         * Dependencies list.
         */
        public static String[] DEPENDENCIES = new String[] {
            "com.samsung.android.telephony.MultiSimManager",
        };

    }

}
