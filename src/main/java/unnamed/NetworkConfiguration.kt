package unnamed

/**
 * The network configuration that the app container holds for the app's network clients.
 */
class NetworkConfiguration
