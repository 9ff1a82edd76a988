package com.dortatra.wcl.sdk.platform.device.sms;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;

/**
 * SMS manager implementation for API-21.
 */
@TargetApi(value = 21)
class SMSManagerAPI21 extends SMSManagerBase {

    /** DeviceController. */
    private final DeviceController mDeviceController;

    /** SmsManager.getSmsManagerForSubscriber. */
    final ReflectionMethod<SmsManager, SmsManager> mGetSmsManagerForSubscription;

    /**
     * Initializes a new instance of the SMSManagerAPI21 class.
     *
     * @param deviceController non-null DeviceController.
     * @throws Exception if creating the ReflectionMethod throws.
     */
    public SMSManagerAPI21(DeviceController deviceController) throws Exception {
        // The name passed to the base constructor is not used there; it only labels the
        // implementation.
        super(SMSManagerAPI21.class.getSimpleName());
        mDeviceController = deviceController;

        Class<?>[] smsManagerGetSmsManagerForSubscriberParams = new Class<?>[]{
            Long.TYPE
        };
        // Looked up by reflection because the method takes a long subscription id; if it is absent
        // the constructor throws and the factory moves on to the next candidate.
        mGetSmsManagerForSubscription = ReflectionMethod.loadStaticMethod(SmsManager.class,
            "getSmsManagerForSubscriber", SmsManager.class, smsManagerGetSmsManagerForSubscriberParams);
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
        // The slot index is mapped to a subscription id; -1 means no subscription is active in
        // that slot.
        int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        // Without a subscription the message is dropped silently and no sent or delivery intent
        // fires.
        if (subscriptionId == -1) {
            return;
        }

        // The id is boxed as a Long to match the long parameter type the method was loaded with.
        SmsManager smsManager = mGetSmsManagerForSubscription.invoke(new Object[] {
            Long.valueOf(subscriptionId)
        });
        // A null manager also drops the message without notice.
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
        // Same slot-to-subscription mapping as the multipart path; -1 means no subscription.
        int subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
        if (subscriptionId == -1) {
            return;
        }

        // Boxed as a Long to match the reflected long parameter.
        SmsManager smsManager = mGetSmsManagerForSubscription.invoke(new Object[] {
            Long.valueOf(subscriptionId)
        });
        // A null manager drops the message without any callback.
        if (smsManager == null) {
            return;
        }

        smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

}
