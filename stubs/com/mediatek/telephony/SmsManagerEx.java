// Stand-in for MediaTek's com.mediatek.telephony.SmsManagerEx. This host has no MediaTek telephony
// service, so getDefault() fails the way it does on a device without it.
package com.mediatek.telephony;

import android.app.PendingIntent;

import java.util.ArrayList;

public abstract class SmsManagerEx {

    public static SmsManagerEx getDefault() {
        throw new UnsupportedOperationException("No MediaTek SMS service on this host");
    }

    public abstract void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents, int slotId);

    public abstract void sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId);
}
