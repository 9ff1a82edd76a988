package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Sticker package updates found in the store that wait to be installed, by package id. They are
 * kept in preferences as "packageId;version;mandatory" entries (StickerManagerImpl loads them at
 * start); the package itself is only known for updates found during this run.
 */
class PendingUpdatesHandler {

    @JvmField
    var pendingUpdates: ConcurrentHashMap<String, PendingUpdate> = ConcurrentHashMap()

    fun addPendingUpdate(packageId: String, version: String, mandatory: Boolean, stickerPackage: ActionData?) {
        UiLog.debug("PendingUpdatesHandler", "addPendingUpdate", "$packageId with pending version $version and mandatory update $mandatory")
        pendingUpdates[packageId] = PendingUpdate(version, mandatory, stickerPackage)
        save()
    }

    fun save() {
        val entries = HashSet<String>()
        for ((packageId, update) in pendingUpdates) {
            entries.add("$packageId;${update.version};${update.mandatory}")
        }
        PreferencesManager.getDefault().putStringSet("pending_update_sticker_packages", entries)
    }

    class PendingUpdate(
        @JvmField val version: String,
        @JvmField val mandatory: Boolean,
        @JvmField var stickerPackage: ActionData?
    )
}
