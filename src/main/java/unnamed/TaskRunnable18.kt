/*
 * A Runnable that runs one of several jobs against target, selected by taskId. It casts target to
 * the type that job needs, so a target of the wrong type for an id throws ClassCastException. The
 * jobs are: refresh announcement live data, sync this device's friendly name, refresh the gallery,
 * update the audio preview play state, subscribe the NAB contact manager to sync status, insert
 * peer settings and record the row id, or post follow-up work to the UI thread. Every other id
 * resumes the storage migration. Migration moves private, temp and sticker files to their new
 * storage paths and rewrites database paths. It reconciles file reference counts from a core dump
 * and marks the migration finished, or pauses the service in the foreground on MigrationException.
 */
package unnamed

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ContentValues
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.control.migration.StorageMigrationService
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.peers.objects.PeerSettings
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.platform.PlatformService
import java.io.File

// Runs the task selected by taskId against target
class TaskRunnable18(target: Any, id: Int) : Runnable {
    @JvmField val target: Any = target
    @JvmField val taskId: Int = id

    /**
     * The name is resolved from the system "device_name" setting first. It then falls back to the
     * Bluetooth adapter name, if the BLUETOOTH permission is granted, and finally to "MANUFACTURER
     * MODEL". It is truncated and compared with the stored preference, and only a change triggers
     * updateDeviceName for this device's entry. The whole check holds DeviceManagementImpl.LOCK,
     * so concurrent checks cannot interleave.
     */
    private fun checkFriendlyDeviceName() {
        synchronized(DeviceManagementImpl.LOCK) {
            val storedFriendlyName = PreferencesManager.getInstance(true).getString("device_management_friendly_device_name", null)
            var friendlyDeviceName: String? = null
            friendlyDeviceName = Settings.System.getString(COMLibApp.getContext().contentResolver, "device_name")
            if (TextUtils.isEmpty(friendlyDeviceName)) {
                // Fall back to the Bluetooth adapter name
                if (PermissionUtils.areAllPermissionsGranted(Manifest.permission.BLUETOOTH)) {
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                    friendlyDeviceName = adapter?.name
                }
            }
            if (TextUtils.isEmpty(friendlyDeviceName)) {
                friendlyDeviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
            }

            // A null name becomes an empty string here, so the comparison below never sees null
            // from this side.
            friendlyDeviceName = truncateDeviceName(friendlyDeviceName)
            UiLog.debug("DeviceManagementUtils", "getFriendlyDeviceName", "friendlyDeviceName=$friendlyDeviceName")

            UiLog.debug("DeviceManagementImpl", "checkFriendlyDeviceName.runnable", "lastFriendlyDeviceName=$storedFriendlyName friendlyDeviceName=$friendlyDeviceName")
            if (!TextUtils.equals(storedFriendlyName, friendlyDeviceName)) {
                UiLog.debug("DeviceManagementImpl", "checkFriendlyDeviceName.runnable", "Friendly device name update required. friendlyDeviceName=$friendlyDeviceName")
                // An account id of -1 is passed when "comlib_account_id" has not been stored.
                val instanceId = PlatformService.getInstance().getDeviceId(0, PreferencesManager.getDefault().getInt("comlib_account_id", -1), true, RemoteConfig.instance.getBoolean("/wcl/platform/forcedeviceidrecycling", false))
                // Stays 2 when no listed device matches this device id. Otherwise it takes the
                // matching device's status.
                var entryId = 2

                for (device in (target as DeviceManagementImpl).devices) {
                    if (TextUtils.equals(instanceId, device.identifier)) {
                        entryId = device.status
                        break
                    }
                }

                target.updateDeviceName(entryId, instanceId, friendlyDeviceName)
            }
        }
    }

    // Shortens the name to at most 30 characters, ellipsized at the end
    private fun truncateDeviceName(name: String?): String {
        // at is always END, so only the END branch is reached. For example, a 35-character name
        // becomes its first 29 characters plus "…", which is 30 characters.
        val at = TextUtils.TruncateAt.END
        if (name == null) {
            return ""
        }
        val length = name.length
        // Names of 30 characters or fewer, and empty names, are returned unchanged.
        if (length == 0 || length <= 30) {
            return name
        }
        return when (at) {
            TextUtils.TruncateAt.START -> "\u2026" + TextUtils.substring(name, length - 29, length)
            TextUtils.TruncateAt.MIDDLE -> TextUtils.substring(name, 0, 15).trim { it <= ' ' } + "\u2026" + TextUtils.substring(name, length - 14, length).trim { it <= ' ' }
            TextUtils.TruncateAt.END -> TextUtils.substring(name, 0, 29) + "\u2026"
            else -> TextUtils.substring(name, 0, 30)
        }
    }

    override fun run() {
        when(taskId) {
            // Does nothing when the consumer has no live data.
            0 -> {
                val view = (target as AnnouncementController).consumer.liveData
                view?.refresh()
            }
            2 -> {
                checkFriendlyDeviceName()
            }
            3 -> {
                (target as GalleryObserver.RefreshListener).onRefresh()
            }
            4 -> {
                (target as MediaExchangeAudioPreviewFragment).updatePlayState()
            }
            5 -> {
                val contactManager = target as NabContactManager
                SyncLogger.getInstance()
                (ControlManager.getInstance() as ControlManagerImpl).addStateListener(contactManager)
                // The returned subscription is kept on the manager after it is registered as a
                // ControlManager state listener.
                contactManager.subscription = COMLibApp.comLibInstance().apis().nab().subscribeEventSyncStatusUpdate(contactManager, NABDefinitions.NABTech.TECH_OMACAB)
            }
            6 -> {
                val inserted = WmcDatabase.getInstance().getPeerSettingsDao().insertSettings(target as PeerSettings)
                // rowId is written under the settings object's monitor, so code synchronizing on
                // the same object sees the inserted id.
                synchronized(target) {
                    target.rowId = inserted
                }
            }
            // Hands follow-up work to the UI thread as DeferredTaskRunnable with id 4.
            7 -> {
                (target as ResultForwardingFragment).runOnUiThread(DeferredTaskRunnable(target, 4))
            }
            else -> {
                // Reached for every id not matched above, including 1.
                val service = target as StorageMigrationService

                UiLog.debug("StorageMigrationService", "startMigration", "Resuming migration")

                val database = MigrationRefCounterDbHelper(service).writableDatabase
                try {

                    // Each file from the dump is registered with FileLocatorHolder and gets a
                    // REF_COUNTER row. originalRefCounter and refCounter start equal, and later
                    // work on the database can make them differ.
                    val files = readCoreDump()
                    UiLog.debug("StorageMigrationService", "startMigration", "${files.size} files retrieved from dump")
                    for (file in files) {
                        val absolutePath = FileStore.fullpath(file.getFileStorePath())
                        val fileId = FileLocatorHolder.getInstance().registerFileFromDump(absolutePath, file.getFolder())
                        val values = ContentValues().apply {
                            put("resourceId", fileId)
                            put("originalRefCounter", file.getCount())
                            put("refCounter", file.getCount())
                        }
                        database.insert("REF_COUNTER", null, values)
                    }
                    var time = System.currentTimeMillis()

                    var storagePath = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 2)
                    service.migratePaths("PlusMessage/.Private", storagePath, false, null)

                    // Each URI scheme's temp folder is moved into a subfolder of the same name
                    // under the new private path.
                    for (scheme in StorageMigrationService.uriSchemes) {
                        service.migratePaths(File(".PlusMessage/tmp/private", scheme).path, File(storagePath, scheme).path, false, null)
                    }

                    storagePath = (StorageManager.getInstance() as StoragePaths).getPurposePath(7, 6)
                    var path = File(".PlusMessage/tmp/private", "store_files").path
                    service.migratePaths(path, storagePath, false, null)
                    // The database stores absolute folder paths, so the old path is made absolute
                    // under externalRootPath before being replaced with storagePath.
                    path = File(service.externalRootPath, path).path
                    val stickerDao = WmcDatabase.getInstance().getFileDao()
                    val roomDatabase = stickerDao.database
                    // The transaction rewrites all folder paths together or none of them.
                    roomDatabase.beginTransaction()
                    try {
                        FileDao.replaceFolderPath(stickerDao, path, storagePath)
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                    (StickerManager.getInstance() as StickerManagerImpl).clearCacheAndReload()

                    service.migrateTempFiles()
                    storagePath = (StorageManager.getInstance() as StoragePaths).getMiscCachePath()
                    // What remains in the temp private folder moves to the misc cache, after the
                    // sticker and URI scheme subfolders have already been moved out of it.
                    service.migratePaths(".PlusMessage/tmp/private", storagePath, false, null)

                    time = System.currentTimeMillis() - time
                    val times = System.currentTimeMillis()
                    COMLibApp.comLibCoreInstance().migrateFilePaths(null, null, null)

                    val fileEntries = WmcDatabase.getInstance().getFileDao().getUnmigratedFiles()
                    service.updateMigratedFiles(fileEntries)
                    val comlibTime = System.currentTimeMillis() - times

                    // The registries are read before the helper database is closed on the next
                    // line.
                    val registries = MigrationRefCounterDbHelper.getAllRegistries(database)

                    database.close()
                    UiLog.debug("StorageMigrationService", "startMigration", "${registries.size} pending registries found")
                    for (registry in registries) {
                        // If a file's counter did not change since the dump, only its flag is set.
                        // Otherwise a new file id is generated under registryLock and stored for
                        // that resource.
                        if (registry.refCounter == registry.originalRefCounter) {
                            FileLocatorHolder.getInstance().setFileFlag(registry.resourceId)
                        } else {
                            val resolver = FileLocatorHolder.getInstance()
                            synchronized(resolver.registryLock) {
                                val owner = resolver.generateFileId()
                                WmcDatabase.getInstance().getFileDao().insertFileId(DbFileId(owner, registry.resourceId, true))
                            }
                        }
                    }

                    // The helper database is deleted only after every registry has been applied.
                    service.deleteDatabase("MigrationRefCounter.db")

                    val uiStartTime = System.currentTimeMillis()
                    service.migrateUiFiles()
                    UiLog.debug("StorageMigrationService", "startMigration", "Storage migrated successfully. privateAndTempFiles=$time, comlibTime=$comlibTime, uiTime=${(System.currentTimeMillis() - uiStartTime)}")
                    // Success path: migrating is cleared, is_storage_migrated and the version code
                    // are saved, and the service stops itself.
                    service.migrating = false
                    PreferencesManager.getDefault().putBoolean("is_storage_migrated", true)
                    PreferencesManager.getDefault().putInt("saved_application_version_code", 50406803)
                    service.stopSelf()
                } catch (error: StorageMigrationService.MigrationException) {
                    IoErrorLogger.logError("Migration failed. ", error.message, "StorageMigrationService", "startMigration")
                    if (database.isOpen) {
                        database.close()
                    }

                    UiLog.debug("StorageMigrationService", "pauseService", "Pausing migration")
                    service.migrating = false
                    FragmentUtils.startForegroundCompat(service, -1245198922, service.buildNotification(false), 1)
                }
            }
        }
    }
}
