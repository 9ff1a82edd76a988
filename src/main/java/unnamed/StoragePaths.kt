/*
 * Holds the app's storage folder names and builds absolute paths from a purpose code and storage
 * flags. getPurposePath picks the base directory from the flags and appends the folder that
 * getPurposeFolder maps the purpose to. The path getters then create the directory when it is
 * missing, and some of them notify settings or report. Construction also sets up GalleryHelper as
 * a control state listener, and when the engine is initialized with MMS on, subscribes it to file
 * transfer and MMS cache events.
 */
package unnamed

import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.storage.GalleryHelper
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.api.settings.Settings
import java.io.File

class StoragePaths {

    val entries = ArrayList<String>()

    /** Told when the storage module is reset (see StorageManager.resetModule). */
    @JvmField val resetListeners = ArrayList<ResetListener>()

    var receivedFilesFolder: String = ""
    var appFolder: String = ""
    var sharedSketchFolder: String = ""
    var selfieStickersFolder: String = ""
    var avatarsFolder: String = ""
    var galleryFolder: String = ""
    var logsFolder: String = ""
    var tempFolder: String = ""
    var mediaFolder: String = ""
    var audiosFolder: String = ""
    var miscFolder: String = ""
    var appInfoFolder: String = ""

    init {
        appFolder = "PlusMessage"
        avatarsFolder = ".avatars" // invisible folder
        tempFolder = "PlusMessage"
        galleryFolder = "PlusMessage"
        receivedFilesFolder = "Received_Files"
        appInfoFolder = "ApplicationInfo"
        selfieStickersFolder = "Selfie_Stickers"
        logsFolder = "PlusMessage"
        sharedSketchFolder = "Shared Sketch&Map"
        mediaFolder = "PlusMessage"
        audiosFolder = "PlusMessage"
        miscFolder = "PlusMessage"

        // MMS listeners are registered only when the control layer has MMS enabled at construction
        // time (the engine initialized and MMS on; the paths are first read while the engine is set
        // up, before its account exists); enabling it later does not add them here.
        val galleryHelper = GalleryHelper
        galleryHelper.galleryFolder = "PlusMessage"
        // A new concurrent set replaces the MMS transfer set on every construction, dropping the
        // entries of any earlier instance.
        GalleryHelper.mMmsFileTransferList = ListUtils2.newConcurrentSet()
        ControlManager.getInstance().addStateListener(galleryHelper)
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized() && ServiceFeatures.isMmsEnabled()) {
            ControlManager.getInstance().addStateListener(galleryHelper)
            COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(galleryHelper)
            MmsCache.getInstance().addListener(galleryHelper)
        }
    }

    fun getAvatarsPath(): String {
        val path = getPurposePath(2, 0)
        // A true result means the folder had to be created; the new avatars path is then passed to
        // the settings.
        if (createDirectoryIfMissing(path)) {
            // Avatars directory was recreated, notify change on avatars path
            COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_AVATARFILESPATH, path)
        }
        return path
    }

    // Flag 2 selects internal storage, flag 4 selects the cache directory
    fun getPurposePath(purpose: Int, storageFlags: Int): String {
        val path: String
        // Worked cases: flags 0 give the external files dir, 2 the internal files dir, 6 (2 and 4)
        // the internal cache, and 4 the external cache, or the internal cache when there is none.
        if (FlowUtils.intersects(2.toLong(), storageFlags.toLong())) {
            path = if (FlowUtils.intersects(4.toLong(), storageFlags.toLong())) {
                val context = COMLibApp.getContext()
                context.cacheDir.absolutePath
            } else {
                getFilesDirPath()
            }
        } else if (FlowUtils.intersects(4.toLong(), storageFlags.toLong())) {
            val context = COMLibApp.getContext()
            path = context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath
        } else {
            path = getExternalFilesDirPath()
        }
        return File(
                path, getPurposeFolder(purpose, storageFlags))
                .absolutePath
    }

    fun getPurposeFolder(purpose: Int, storageFlags: Int): String {
        val folder: String
        // Purposes 9 to 11 take folder names from the StorageManager instance, not from this
        // object's fields. Purpose 11 uses "audios" instead when flag 2 is set.
        when (purpose) {
            0 -> folder = "misc"
            1 -> folder = appInfoFolder
            2 -> folder = avatarsFolder
            3 -> folder = "backups"
            4 -> folder = receivedFilesFolder
            5 -> folder = selfieStickersFolder
            6 -> folder = sharedSketchFolder
            7 -> folder = "store_files"
            8 -> folder = "chat_backgrounds/"
            9 -> folder = StorageManager.getInstance().mediaFolder
            10 -> folder = StorageManager.getInstance().appFolder
            11 -> folder = if (FlowUtils.intersects(2.toLong(),
                            storageFlags.toLong())) "audios" else StorageManager.getInstance().audiosFolder
            else -> {
                // An unknown purpose is reported and yields an empty folder, so getPurposePath
                // returns the bare base directory.
                UiLog.reportAssertException(IllegalStateException("Unsupported purpose: $purpose"))
                folder = ""
            }
        }
        return folder
    }

    fun getFilesDirPath(): String {
        return COMLibApp.getContext().filesDir.absolutePath
    }

    fun getExternalFilesDirPath(): String {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // dir is used then.
        val externalFilesDir = WmcApplication.instance.getExternalFilesDir(null)
        return externalFilesDir?.absolutePath ?: getFilesDirPath()
    }

    /** The private files of the library: internal storage, misc purpose. */
    fun getPrivateFilesPath(): String = getPurposePath(0, 2)

    fun getApplicationInfoFilesPath(): String {
        val path = getPurposePath(1, 0)
        createDirectoryIfMissing(path)
        return path
    }

    fun getReceivedFilesPath(): String {
        val path = getPurposePath(4, 0)
        // A newly created folder invalidates the received-files setting, so it is read again.
        if (createDirectoryIfMissing(path)) {
            COMLibApp.getAppSettings().notifySettingInvalidated(Settings.APPSETTINGS_RECEIVEDFILESPATH)
        }
        return path
    }

    fun getSelfieStickersPath(): String {
        val path = getPurposePath(5, 0)
        createDirectoryIfMissing(path)
        return path
    }

    fun getSharedSketchAndMapPath(): String {
        val path = getPurposePath(6, 0)
        if (createDirectoryIfMissing(path)) {
            // The path is returned either way; the report is made only when the folder had to be
            // created.
            CrashReporter.report("Shared Sketch&Map is disabled. getSharedSketchAndMapPath should not be called")
        }
        return path
    }

    fun getMiscPath(): String {
        // Flags 6 place misc in the internal cache; getMiscCachePath below uses flags 4 for the
        // external cache. Both create the folder on demand.
        val path = getPurposePath(0, 6)
        createDirectoryIfMissing(path)
        return path
    }

    fun getMiscCachePath(): String {
        val path = getPurposePath(0, 4)
        createDirectoryIfMissing(path)
        return path
    }

}
