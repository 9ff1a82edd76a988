/*
 * Plain holder of device model and vendor plus three capability flags, with a debug string of all
 * five values.
 */
package unnamed;

public final class DeviceInfo2
{
    public String deviceModel;
    public String deviceVendor;

    /**
     * Both capability flags start true and the battery flag starts false until something sets
     * them.
     */
    public boolean supportsModeInCommunication = true;

    public boolean supportsFaceRecognition = true;

    public boolean hasAggressiveBatteryOptimizations = false;

    @Override
    public final String toString()
    {
        // The labels use m-prefixed names that differ from the field names.
        return "DeviceInfo{mDeviceModel='"+this.deviceModel+"', mDeviceVendor='"+this.deviceVendor+"', mSupportsModeInCommunication="+this.supportsModeInCommunication+", mSupportsFaceRecognition="+this.supportsFaceRecognition+", mHasAggressiveBatteryOptimizations="+this.hasAggressiveBatteryOptimizations+"}";
    }
}
