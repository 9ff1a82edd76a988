// Stand-in for the vendor multi-SIM SMS manager (android.telephony.MultiSimSmsManager) of some
// device builds. This host has no such service, so getDefault(slot) fails the way it does on a
// device without it.
package android.telephony;

import android.app.PendingIntent;

import java.util.ArrayList;

public abstract class MultiSimSmsManager {

    public static MultiSimSmsManager getDefault(int slotId) {
        throw new UnsupportedOperationException("No multi-SIM SMS service on this host");
    }

    public abstract void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents);

    public abstract void sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent);
}
