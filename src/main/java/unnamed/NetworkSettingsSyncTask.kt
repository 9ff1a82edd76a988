/*
 * Picks the network settings that need syncing and queues a sync for them. Settings with an empty
 * id, or whose locally resolved value has not changed, are logged and skipped. The rest join the
 * manager's pending set, and a CentralizedSettingsSyncTask is posted.
 */
package unnamed

class NetworkSettingsSyncTask(
    val networkSettings: Array<NetworkSettingId>,
    val manager: CentralizedSettingsManager
) : Function0<Unit> {
    override fun invoke() {
        val arrayList: ArrayList<NetworkSettingId> = ArrayList()

        for (setting in networkSettings) {
            if (setting.id.isEmpty()) {
                LogHelper.error(
                    setting.id,
                    "Empty values. networkId=",
                    "CentralizedSettingsManager",
                    "shouldBeSynced"
                )
            } else if (!manager.hasValueChanged(manager.localSettingsBridge.resolve(setting), setting)) {
                LogHelper.debug(
                    "Setting networkId=",
                    setting.id,
                    " doesn't need syncing",
                    "CentralizedSettingsManager",
                    "shouldBeSynced"
                )
            } else {
                arrayList.add(setting)
            }
        }

        // When nothing needs syncing, no task is posted. The pending ids form a set, so repeated
        // ids are ignored, and the set is saved only when addAll added something; the sync is
        // posted either way.
        if (!arrayList.isEmpty()) {
            val pendingIds = manager.pendingSettingIds as HashSet<NetworkSettingId>
            if (pendingIds.addAll(arrayList)) {
                manager.savePendingSettingIds()
            }
            val syncTask = CentralizedSettingsSyncTask(manager, false)
            manager.postTask(taskName = "CentralizedSettingsManager.sync", task = syncTask)
        }
    }
}
