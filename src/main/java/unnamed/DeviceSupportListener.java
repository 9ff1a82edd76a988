package unnamed;

/**
 * Told when the device support info of this device has been read.
 */
public interface DeviceSupportListener {
    void onDeviceSupportChanged();
}
