// Stand-in for the Samsung per-slot telephony manager (android.telephony.MultiSimTelephonyManager)
// of some device builds. This host has no such service: the SDK reaches an instance only after
// com.samsung.android.telephony.MultiSimManager answers, which it never does here. The methods are
// the per-slot calls that the SDK's MultiSim backend makes.
package android.telephony;

public abstract class MultiSimTelephonyManager {

    public abstract CellLocation getCellLocation();

    public abstract int getCallState();

    public abstract int getDataState();

    public abstract int getNetworkType();

    public abstract String getDeviceId();

    public abstract String getLine1Number();

    public abstract String getNetworkOperator();

    public abstract int getPhoneType();

    public abstract int getSimState();

    public abstract String getSimOperator();

    public abstract String getSimSerialNumber();

    public abstract String getSubscriberId();

    public abstract boolean isNetworkRoaming();

    public abstract boolean isVoiceCapable();

    public abstract void listen(PhoneStateListener listener, int events);
}
