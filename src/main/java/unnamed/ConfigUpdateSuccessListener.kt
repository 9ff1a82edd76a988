/*
 * Logs a remote-config update result and refreshes the remote configs only when it is true, with
 * instance as one shared object exposed as a static field.
 */
package unnamed

class ConfigUpdateSuccessListener
    : (Boolean?) -> Unit {
    companion object {
        @JvmField
        val instance = ConfigUpdateSuccessListener()
    }

    override fun invoke(success: Boolean?) {
        AppLogger.logDebug("FirebaseRemoteConfigManager.NotificationConfigUpdateListener", "onUpdate.addOnSuccessListener", "success=$success")
        // A null result throws at the !! assertion instead of being treated as false.
        if (success!!)
            RemoteConfigManager.refreshRemoteConfigs()
    }
}
