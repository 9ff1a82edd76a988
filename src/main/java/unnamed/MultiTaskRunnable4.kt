package unnamed

/**
 * Task runnable picked by type; the target is cast to the class the type expects.
 *
 * 4 - SharedSketchAndMapManagerImpl after a configuration update: a new configuration brings the
 *     shared sketch and shared map authorisation values of the server, so both are put back to
 *     off, as the manager's setup (and every call screen that starts without share
 *     capabilities) leaves them.
 */
class MultiTaskRunnable4(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {
    override fun run() {
        when (type) {
            4 -> {
                val manager = target as SharedSketchAndMapManagerImpl
                UiLog.debug("SharedSketchAndMapManager", "onConfigurationUpdated.runnable", "registered=" + manager.registered)
                // Before the setup has run the listener is not registered and the setup sets the
                // values itself.
                if (!manager.registered) {
                    return
                }
                val remoteConfig = RemoteConfig.instance
                remoteConfig.setValue("/application/services/sharedsketchauth", false)
                remoteConfig.setValue("/application/services/sharedmapauth", false)
            }
            else -> UiLog.warn("MultiTaskRunnable4", "run", "Unknown type=$type")
        }
    }
}
