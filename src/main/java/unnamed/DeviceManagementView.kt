package unnamed

/**
 * Screen that shows the user's devices; DeviceManagementImpl tells it about the list and the
 * changes of its entries.
 */
interface DeviceManagementView {

    fun onDeviceListReceived(devices: List<DeviceEntry>)

    fun onDeviceUpdated(entry: DeviceEntry)

    /**
     * An action on the device failed; actionId names it, such as "Logout".
     */
    fun onDeviceActionFailed(actionId: String, entry: DeviceEntry)

    fun onDevicesChanged()
}
