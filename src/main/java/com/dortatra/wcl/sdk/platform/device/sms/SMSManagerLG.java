package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;

import com.lge.telephony.msim.LGMSimSmsManager;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;

import java.util.ArrayList;

/**
 * SMS manager implementation for LG devices.
 */
class SMSManagerLG extends SMSManagerBase {

    /** LGMSimSmsManager. */
    private final LGMSimSmsManager mSmsManager;

    /** DeviceController. */
    private final DeviceController mDeviceController;

    /**
     * Determines whether to use the SIM slot implementation.
     */
    private final boolean mUseSlotImpl;

    /**
     * Initializes a new instance of the SMSManagerLG class.
     *
     * @param deviceController non-null DeviceController.
     * @throws Exception if an exception is raised while initializing.
     */
    public SMSManagerLG(DeviceController deviceController) throws Exception {
        super(SMSManagerLG.class.getSimpleName());

        // May throw if the LG class is present but unusable; the factory then skips this class.
        mSmsManager = LGMSimSmsManager.getDefault();
        mDeviceController = deviceController;
        // Probes for an overload taking an int slot; when it is absent the long subscription id
        // overload is used instead.
        boolean classFound = ReflectionMethod.loadOptionalInstanceMethod(mSmsManager,
            "sendTextMessage", void.class,
            new Class<?>[]{
                String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE
            }
        ) != null;

        mUseSlotImpl = classFound;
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
        // The slot overload takes the slot index directly, so no subscription lookup is needed.
        if (mUseSlotImpl) {
            mSmsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList, deliveryIntentList,
                subscriptionSlot);
        } else {
            // Only the id overload needs the slot mapped to a subscription id.
            long subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
            // -1 means no active subscription in that slot; the message is dropped silently.
            if (subscriptionId == -1L) {
                return;
            }
            mSmsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntentList, deliveryIntentList,
                subscriptionId);
        }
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
        // Picks the overload chosen once in the constructor.
        if (mUseSlotImpl) {
            mSmsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, subscriptionSlot);
        } else {
            // Maps the slot to a subscription id for the long overload.
            long subscriptionId = mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionSlot);
            // No subscription means nothing is sent and no intent fires.
            if (subscriptionId == -1L) {
                return;
            }
            mSmsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, subscriptionId);
        }
    }

    /**
     * Handles class loading.
     */
    public static class ClassLoader {

        /**
         * Dependencies list.
         */
        public static String[] DEPENDENCIES = new String[] {
            "com.lge.telephony.msim.LGMSimSmsManager",
        };

    }

}
