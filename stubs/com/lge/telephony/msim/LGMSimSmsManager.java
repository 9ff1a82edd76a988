// Stand-in for LG's com.lge.telephony.msim.LGMSimSmsManager. This host has no LG telephony
// service, so getDefault() fails the way it does on a device without it. The SDK sends by slot or
// by subscription id, whichever overload the device has.
package com.lge.telephony.msim;

import android.app.PendingIntent;

import java.util.ArrayList;

public abstract class LGMSimSmsManager {

    public static LGMSimSmsManager getDefault() {
        throw new UnsupportedOperationException("No LG multi-SIM SMS service on this host");
    }

    public abstract void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents, int slotId);

    public abstract void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents, long subscriptionId);

    public abstract void sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId);

    public abstract void sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent, long subscriptionId);
}
