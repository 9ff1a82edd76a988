// Stand-in for the vendor dual-SIM telephony manager (android.telephony.MSimTelephonyManager) that
// some device builds add to the framework. This host has no such service: the system service
// "phone_msim" does not exist here, so no instance is ever handed out; the methods are the
// per-slot calls that the SDK's MSim backend makes.
package android.telephony;

public abstract class MSimTelephonyManager {

    public abstract int getCallState(int slotId);

    public abstract String getDeviceId(int slotId);

    public abstract String getLine1Number(int slotId);

    public abstract String getNetworkOperator(int slotId);

    public abstract int getPhoneCount();

    public abstract int getSimState(int slotId);

    public abstract String getSimSerialNumber(int slotId);

    public abstract String getSubscriberId(int slotId);

    public abstract boolean isNetworkRoaming(int slotId);
}
