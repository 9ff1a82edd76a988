package unnamed

/**
 * Body of a device status request to the device management server: the action to apply to the
 * device, such as "Logout".
 */
class DeviceActionRequest(val action: String)
