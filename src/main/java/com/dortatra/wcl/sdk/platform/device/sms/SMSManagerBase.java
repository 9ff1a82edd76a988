package com.dortatra.wcl.sdk.platform.device.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;

import com.dortatra.wcl.sdk.platform.device.ISMSManager;

import java.util.ArrayList;

/**
 * Base class for ISMSManager.
 */
public abstract class SMSManagerBase implements ISMSManager {

    /** SMS manager. */
    private SmsManager mSmsManager;

    /**
     * Initializes a new instance of the SMSManagerBase class.
     *
     * @param name the implementation name (not used).
     */
    public SMSManagerBase(String name) {

    }

    /**
     * Divide the input message by SMS length limit.
     *
     * @param text the message being sent.
     * @return an ArrayList of strings that, in order, comprise the original message.
     */
    @Override
    public final ArrayList<String> divideMessage(String text) {
        // mSmsManager is set only by setup(); calling this before setup throws a
        // NullPointerException.
        return mSmsManager.divideMessage(text);
    }

    /**
     * Send multipart text message.
     *
     * @param destinationAddress the address to send the message to.
     * @param scAddress is the service center address or null to use the current default SMSC.
     * @param parts an array of strings that, in order, comprise the original message.
     * @param sentIntentList an array of PendingIntents that, in order, correspond to each parts[] text to be sent.
     * @param deliveryIntentList an array of PendingIntents that, in order, correspond to each parts[] text to be delivered.
     */
    @Override
    public final void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
        ArrayList<PendingIntent> sentIntentList, ArrayList<PendingIntent> deliveryIntentList) {
        // Sends on the default manager without choosing a subscription; requires setup() first.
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
     */
    @Override
    public final void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
        PendingIntent deliveryIntent) {
        // Uses the default manager and also requires setup() first.
        mSmsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
    }

    /**
     * Sets up the SMS subsystem.
     *
     * @param context the application context.
     */
    public final void setup(Context context) {
        // The context is not used; the default manager is always the one stored, whatever subclass
        // this is.
        mSmsManager = SmsManager.getDefault();
    }

}
