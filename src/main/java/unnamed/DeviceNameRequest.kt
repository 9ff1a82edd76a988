package unnamed

/**
 * Body of a device rename request to the device management server: the new name and the device
 * status to keep.
 */
class DeviceNameRequest(val name: String, val status: Int)
