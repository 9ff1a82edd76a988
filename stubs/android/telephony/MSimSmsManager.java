// Stand-in for the vendor dual-SIM SMS manager (android.telephony.MSimSmsManager) that some device
// builds add to the framework. This host has no such service, so getDefault() fails the way it
// does on a device without it, and the SDK falls back to another SMS backend.
package android.telephony;

import android.app.PendingIntent;

import java.util.ArrayList;

public abstract class MSimSmsManager {

    public static MSimSmsManager getDefault() {
        throw new UnsupportedOperationException("No MSim SMS service on this host");
    }

    public abstract void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents, int slotId);

    public abstract void sendTextMessage(String destinationAddress, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId);
}
