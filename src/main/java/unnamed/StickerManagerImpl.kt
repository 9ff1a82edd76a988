/*
 * Tracks the app's sticker packages and the stickers received in conversations, and drives each
 * package through its download, install, update and uninstall states. Store results arrive through
 * the handle* callbacks. These create or refresh StickerPackageContainer entries in stickerCache,
 * and installPackage and uninstallPackage queue operations on operationsManager. The operations
 * report back through the installation, update and uninstall callbacks, which mostly move the
 * container's state with setPackageState; that caches the container and tells the package state
 * listeners. The user's package order lives in myStickersHandler and pending versions of installed
 * packages in pendingUpdatesHandler, and the constructor reads both back from preferences. Sticker
 * file transfers from the conversation API are unpacked into the incoming folder and kept in
 * transferredStickersHandler, whose maps, like those of the other handlers, are changed under that
 * handler's LOCK.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.api.ConversationAPI
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.sdk.filestore.FileStore
import com.calmetra.storelib.StoreManager
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import com.google.gson.Gson

class StickerManagerImpl : StickerHandler, InstallOperation.InstallationListener, FileEventListener, UninstallOperation.UninstallCallback, StoreEventListener, RecipientSelectionListener, StickerUpdateOperation.UpdateCallback, LocaleChangeCallback, ConversationAPI.EventFileTransferIncomingCallback, ConversationAPI.EventFileTransferChangedCallback, ChatbotsLoadListener {

    /**
     * When set, handlesFeature answers false, even for the "Stickers" feature.
     */
    @JvmField var stickersDisabled: Boolean = false
    /**
     * Called at the end of every verifyPackages pass, after the packages found invalid have been
     * removed from the cache and from disk.
     */
    @JvmField val verifyListeners: CopyOnWriteArrayList<StoreEventListener>
    /**
     * Receive notifyPackageUpdated calls: when new metadata replaces or queues a package version,
     * and when an installation finishes.
     */
    @JvmField val packageUpdateListeners: CopyOnWriteArrayList<PackageUpdateListener>
    /**
     * Told of each state change made through setPackageState, and of the direct state changes in
     * installPackage and handlePackageMetadata; add and remove ignore null and duplicate
     * listeners.
     */
    @JvmField val packageStateListeners: CopyOnWriteArrayList<PackageStateListener>
    /**
     * onFileEvent forwards every progress value it receives to these listeners.
     */
    @JvmField val installProgressListeners: CopyOnWriteArrayList<FileEventListener>
    /**
     * Told by package id when an installation fails (onInstallationFailed, or installPackage's
     * failure path) or is canceled.
     */
    @JvmField val installStateListeners: CopyOnWriteArrayList<FilesStateListener>
    @JvmField val storeListeners: CopyOnWriteArrayList<Any>
    @JvmField val catalogListeners: CopyOnWriteArrayList<Any>
    /**
     * Notified on every onRecipientSelected, for any sticker id, before the listeners registered
     * for that id.
     */
    @JvmField val stickerChangeListeners: CopyOnWriteArrayList<StickersChangedListener>
    // Tasks run after the recent stickers change (the recent-stickers screen registers while resumed).
    @JvmField val backgroundTasks = CopyOnWriteArrayList<RecentStickersChangedListener>()
    /**
     * Listeners keyed by sticker id; onRecipientSelected calls only the list under the matching
     * id. addStickerListener creates these lists and removeStickerListener drops a list once it is
     * empty.
     */
    @JvmField val stickerListeners: ConcurrentHashMap<String, MutableList<RecipientSelectionListener>>
    /**
     * Last progress value per package id while an installation runs: set to 0 when it starts,
     * updated by onFileEvent, and removed when it finishes, fails or is canceled.
     */
    @JvmField val installProgress: ConcurrentHashMap<String, Int>
    /**
     * The field is replaced by clearCacheAndReload, so a reference to the cache kept elsewhere
     * still points at the old instance after a reload.
     */
    @JvmField var stickerCache: StickerPackageCache
    @JvmField val operationsManager: StickerOperationsManager
    @JvmField val catalogManager: CatalogManager
    @JvmField val recentStickersHandler: RecentStickersHandler
    @JvmField val myStickersHandler: MyStickersHandler
    @JvmField val transferredStickersHandler: TransferredStickersHandler
    @JvmField val pendingUpdatesHandler: PendingUpdatesHandler

    init {
        UiLog.debug(TAG, "StickerManagerImpl", "Initializing StickerManagerImpl.")
        verifyListeners = CopyOnWriteArrayList()
        packageUpdateListeners = CopyOnWriteArrayList()
        packageStateListeners = CopyOnWriteArrayList()
        installProgressListeners = CopyOnWriteArrayList()
        installStateListeners = CopyOnWriteArrayList()
        storeListeners = CopyOnWriteArrayList()
        catalogListeners = CopyOnWriteArrayList()
        stickerChangeListeners = CopyOnWriteArrayList()
        stickerListeners = ConcurrentHashMap()
        installProgress = ConcurrentHashMap()
        stickerCache = StickerPackageCache()
        stickerCache.loadCache(this)
        operationsManager = StickerOperationsManager()
        catalogManager = CatalogManager()

        // The recent stickers are kept in a BoundedStickerList whose maxSize is set to 80 before
        // the handler is stored in the field.
        val recentHandler = RecentStickersHandler()
        val recents = RecentStickersHandler.BoundedStickerList()
        recents.maxSize = 80
        recentHandler.recentStickers = recents
        UiLog.debug("RecentStickersHandler", "RecentStickersHandler", "Initializing Recent Stickers Handler")
        recentStickersHandler = recentHandler

        val myHandler = MyStickersHandler()
        UiLog.debug("MyStickersHandler", "MyStickersHandler", "Initializing My Stickers Handler")
        // Taken under MyStickersHandler.LOCK, the same lock every method below uses to read or
        // change the package ids, ordered ids and pending removals. The ordered ids fall back to
        // an empty set when the preference is missing, and pending removals always start empty.
        synchronized(MyStickersHandler.LOCK) {
            myHandler.packageIds = MyStickersHandler.loadPackageIds()
            val preferences = PreferencesManager.getInstance(true)
            val defaultIds = HashSet<String>()
            myHandler.orderedPackageIds = preferences.getPreferences().getStringSet("preferences_user_ordered_packages_ids", defaultIds)
            myHandler.pendingRemovals = HashSet()
            UiLog.debug("MyStickersHandler", "load", "My stickers loaded: " + myHandler.packageIds + ", ordered packages ids=" + myHandler.orderedPackageIds)
        }
        myStickersHandler = myHandler

        transferredStickersHandler = TransferredStickersHandler()

        val pendingHandler = PendingUpdatesHandler()
        UiLog.debug("PendingUpdatesHandler", "PendingStorePackageUpdatesHandler", "Initializing Pending Updates Handler")
        // Entries loaded here carry no sticker package (the third argument is null). Until
        // addPendingUpdate supplies one, getMyStickers and onUninstallFinished keep using the
        // package already held by the container.
        pendingHandler.pendingUpdates = ConcurrentHashMap()
        val pendingEntries = PreferencesManager.getDefault().getStringSet("pending_update_sticker_packages")
        if (pendingEntries == null) {
            UiLog.debug("PendingUpdatesHandler", "loadPendingUpdates", "no pending updates")
        } else {
            // each entry is stored as "packageId;version;mandatory"
            for (entry in pendingEntries) {
                // Example: "pkg;3;true" splits into three parts, and the flag becomes true because
                // toBoolean ignores case. "pkg;3;" loses its trailing empty part and is rejected
                // with two, and "a;b;c;d" is rejected with four. Any flag text other than "true"
                // reads as false.
                val attributes = entry.split(";").dropLastWhile { it.isEmpty() }
                if (attributes.size != 3) {
                    UiLog.reportAssertError(Error("loadPendingUpdates. Every item in the list must have exactly 3 attributes"))
                    continue
                }
                val packageId = attributes[0]
                val version = attributes[1]
                val mandatory = attributes[2].toBoolean()
                UiLog.debug("PendingUpdatesHandler", "loadPendingUpdates",
                    "loaded: $packageId with pending version $version and mandatory update $mandatory")
                val pendingUpdate = PendingUpdatesHandler.PendingUpdate(version, mandatory, null)
                pendingHandler.pendingUpdates.put(packageId, pendingUpdate)
            }
        }
        pendingUpdatesHandler = pendingHandler

        (LocaleManager.getInstance() as LocaleManagerImpl).addListener(this)
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        // Conversation events are subscribed here only when the library is already initialized;
        // otherwise this constructor subscribes to nothing.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            subscribeCOMLibEvents()
        }
    }

    /**
     * Returns null rather than an empty list when no package ids are loaded yet. The list follows
     * the order of packageIds, and a pending update's package, when one is present, is used in
     * place of the cached one. Ids with no container are logged and skipped, so the result can be
     * shorter than the id list. The loop runs over a copy of the ids.
     */
    fun getMyStickers(): ArrayList<ActionData>? {
        val list = ArrayList<ActionData>()
        val ids = myStickersHandler.packageIds ?: return null
        for (id in ArrayList(ids)) {
            val pendingUpdate = pendingUpdatesHandler.pendingUpdates.get(id) as PendingUpdatesHandler.PendingUpdate?
            if (pendingUpdate != null) {
                val pendingPackage = pendingUpdate.stickerPackage
                if (pendingPackage != null) {
                    list.add(pendingPackage)
                    continue
                }
            }
            val fz = stickerCache.getContainer(id)
            if (fz == null) {
                UiLog.error(TAG, "getMyStickers", "container is null")
                continue
            }
            list.add(fz.stickerPackage)
        }
        return list
    }

    /**
     * The user's sticker packages (see getMyStickers), empty when no package ids are loaded yet.
     */
    fun getStickerPackages(): ArrayList<ActionData> = getMyStickers() ?: ArrayList()

    /**
     * Sticker lookup by source. Type 1 checks the transferred stickers first and then the package
     * cache, type 2 checks only the transferred stickers, and type 3 only the cache; any other
     * type returns null. Example: type 1 with an id absent from the transferred map but present in
     * the cache returns the cached sticker. A null id returns null whenever the lookup reaches the
     * cache.
     */
    fun getSticker(type: Int, id: String?): Sticker? {
        val transferred = transferredStickersHandler
        var sticker: Sticker? = null
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    return null
                }
                val cache = stickerCache
                if (id != null) {
                    sticker = cache.stickers.get(id) as Sticker?
                }
                return sticker
            }
            return transferred.stickerInfoByKey.get(id) as Sticker?
        }
        val transferredSticker = transferred.stickerInfoByKey.get(id) as Sticker?
        if (transferredSticker == null) {
            val cache = stickerCache
            if (id != null) {
                sticker = cache.stickers.get(id) as Sticker?
            }
            return sticker
        }
        return transferredSticker
    }

    /**
     * Unpacks a sticker received through a file transfer and registers it by file name. The steps
     * are: a duplicate guard, a copy to a temporary zip, unzipping into the incoming folder, and
     * reading the type from sticker.json. Fullscreen and sound stickers are then stored and
     * persisted, and listeners are told through onRecipientSelected.
     */
    fun handleTransferredSticker(info: FileTransferInfo) {
        var type = 0
        // Only transfers that have reached the transferred state are handled; events for earlier
        // states return at once.
        if (info.getState() != FileTransferInfo.State.FT_STATE_TRANSFERRED) {
            return
        }
        // Incoming transfers always go on to the guard below; outgoing ones only when the sticker
        // found by getSticker(1, file name) has no downloaded data.
        if (info.isIncoming() || !StickerUtils.isStickerDataDownloaded(getSticker(1, info.getFileName()))) {
            val transferred = transferredStickersHandler
            val fileName = info.getFileName()
            UiLog.debug("TransferredStickersHandler", "handleTransferredSticker", "Handling sticker=$fileName")
            val lock = TransferredStickersHandler.LOCK
            // processingStickers, read under LOCK, makes a second event for the same file name
            // return while the first is still working. A sticker that is already stored with
            // downloaded data is released and skipped. Every later exit removes the name again, so
            // a later event can retry.
            synchronized(lock) {
                if (transferred.processingStickers.contains(fileName)) {
                    return
                }
                transferred.processingStickers.add(fileName)
                if (StickerUtils.isStickerDataDownloaded(transferred.stickerInfoByKey.get(fileName) as Sticker?)) {
                    transferred.processingStickers.remove(fileName)
                    return
                }
            }
            val sourcePath = FileStore.fullpath(info.getFilePath())
            val incomingFolder = StickerUtils.getIncomingFolder()
            val separator = File.separator
            // Example: with incoming folder "/in" and file name "abc", the zip is copied to
            // "/in/abc_temp.zip" and unpacked into "/in/abc".
            val stickerFolder = incomingFolder + separator + info.getFileName()
            val tempZip = stickerFolder + "_temp.zip"
            // Both targets must resolve strictly inside the incoming folder, so a file name such
            // as "../x" is refused before anything is copied or unzipped.
            if (!isInsideFolder(incomingFolder, stickerFolder) || !isInsideFolder(incomingFolder, tempZip)) {
                UiLog.error("TransferredStickersHandler", "handleTransferredSticker",
                    "invalid sticker file name: $fileName")
                transferred.processingStickers.remove(fileName)
                return
            }
            if (!copyFile(sourcePath, tempZip)) {
                UiLog.error("TransferredStickersHandler", "handleTransferredSticker",
                    "unable to copy zip file to incoming folder")
                transferred.processingStickers.remove(fileName)
            } else if (!unzipFile(tempZip, stickerFolder)) {
                UiLog.error("TransferredStickersHandler", "handleTransferredSticker",
                    "unable to unzip file on incoming folder")
                transferred.processingStickers.remove(fileName)
            } else {
                // sticker.json at the root of the unpacked folder names the sticker type. The
                // reader is closed in the finally block whether parsing succeeds or throws.
                val file = File(FileNames.join(stickerFolder, separator, "sticker.json"))
                try {
                    val reader = FileReader(file)
                    val typeJson = try {
                        Gson().fromJson(reader, StickerUtils.StickerTypeHolder::class.java) as StickerUtils.StickerTypeHolder
                    } finally {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                            UiLog.warn("StickerUtils", "getStickerTypeFromJson",
                                "getStickerType. unable to close Reader. e = " + e.message)
                        }
                    }
                    val typeName = typeJson.type.orEmpty().uppercase((LocaleManager.getInstance() as LocaleManagerImpl).getLocale())
                    // The type string is upper-cased with the app locale before matching. An
                    // unknown type, or a failure reading or parsing the file, leaves type at 0. That falls into the
                    // invalid-type branch below, and nothing is stored.
                    when (typeName) {
                        "NORMAL" -> type = 1
                        "SELFIE" -> type = 2
                        "SOUND" -> type = 4
                        "FULLSCREEN" -> type = 3
                        else -> UiLog.error("StickerUtils", "getStickerTypeFromString", "Invalid sticker type: $typeName")
                    }
                } catch (e: Exception) {
                    UiLog.error("StickerUtils", "getStickerTypeFromJson", "Exception parsing json file = " + e.message)
                }
                // Only fullscreen (3) and sound (4) stickers are stored; normal, selfie and the
                // unparsed 0 are logged. A stored sticker is prepared and serialized, its JSON
                // goes into the per-type map and the object into stickerInfoByKey, and that type
                // is persisted, all under LOCK. Then the file manager maps the transfer's file
                // path to the unpacked folder, and listeners are told with the file name as the
                // sticker id.
                if (type != 3) {
                    if (type != 4) {
                        LogHelper.debug(type, "invalid sticker type = ", "TransferredStickersHandler", "handleTransferredSticker")
                    } else {
                        val soundFileName = info.getFileName()
                        val soundSticker = SoundSticker(null, soundFileName, info.getFilePath(), info.getFilePath(),
                            4, info.getFileType().toString(2), null)
                        StickerConverter.prepareSoundSticker(soundSticker)
                        UiLog.debug("TransferredStickersHandler", "saveTransferredSoundSticker", "saving $soundFileName")
                        val json = StickerSerializer.soundStickerToString(soundSticker)
                        synchronized(lock) {
                            transferred.soundStickerIds.put(soundFileName, json)
                            transferred.stickerInfoByKey.put(soundFileName, soundSticker)
                            transferred.persistStickers(4)
                        }
                        COMLibApp.comLibInstance().apis().fileManager()
                            .setFolderPath(info.getFilePath(), StickerUtils.getIncomingFolder() + separator + info.getFileName())
                        UiLog.debug("TransferredStickersHandler", "handleTransferredSticker",
                            "sound sticker saved: " + soundSticker.toString())
                        onRecipientSelected(soundFileName)
                    }
                } else {
                    val fullscreenFileName = info.getFileName()
                    val fullscreenSticker = FullscreenSticker(null, fullscreenFileName, info.getFilePath(), info.getFilePath(),
                        3, info.getFileType().toString(2), null)
                    StickerConverter.prepareFullscreenSticker(fullscreenSticker)
                    UiLog.debug("TransferredStickersHandler", "saveTransferredFullscreenSticker", "saving $fullscreenFileName")
                    val json = StickerSerializer.imageStickerToString(fullscreenSticker)
                    synchronized(lock) {
                        transferred.fullscreenStickerIds.put(fullscreenFileName, json)
                        transferred.stickerInfoByKey.put(fullscreenFileName, fullscreenSticker)
                        transferred.persistStickers(3)
                    }
                    COMLibApp.comLibInstance().apis().fileManager()
                        .setFolderPath(info.getFilePath(), StickerUtils.getIncomingFolder() + separator + info.getFileName())
                    UiLog.debug("TransferredStickersHandler", "handleTransferredSticker",
                        "fullscreen sticker saved: " + fullscreenSticker.toString())
                    onRecipientSelected(fullscreenFileName)
                }
                transferred.processingStickers.remove(fileName)
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." segments. Example with base "/in": "/in/abc"
     * gives true; "/in/../etc" resolves to "/etc" and gives false; "/in2/x" fails because the
     * separator is appended to the prefix; "/in" itself fails the length check. An IOException
     * while resolving also gives false.
     */
    private fun isInsideFolder(base: String, path: String): Boolean {
        return try {
            val basePath = File(base).canonicalPath
            val targetPath = File(path).canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            targetPath.startsWith(prefix) && targetPath.length > prefix.length
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Linear scan of the catalog stickers; true at the first sticker whose packageId equals id.
     */
    fun containsCatalogSticker(id: String?): Boolean {
        for (sticker in CatalogManager.getStickers() as ArrayList<Sticker>) {
            if (sticker.packageId.equals(id)) {
                return true
            }
        }
        return false
    }

    @SuppressLint("WrongConstant")
    fun installPackage(id: String?, fullData: Boolean, downloadSucceeded: Boolean) {
        val fz = stickerCache.getContainer(id)
        if (fz == null) {
            UiLog.error(TAG, "installPackage", "package container not found")
            return
        }
        val packageId = fz.id
        if (downloadSucceeded && TagLogger.fileExists(StringBuilder().append(StickerUtils.getStickersRootFolder()).append(File.separator).append(id)
                .append(if (fullData) "_full.zip" else "_res.zip").toString())) {
            val state = fz.state
            val operations = operationsManager
            when (state) {
                // In states 1 to 4, a package with a pending update gets a StickerUpdateOperation,
                // which is built without fullData; any other package gets an InstallOperation.
                1, 2, 3, 4 -> {
                    if (pendingUpdatesHandler.pendingUpdates.containsKey(packageId)) {
                        UiLog.debug(TAG, "installPackage", "creating update operation")
                        val update = StickerUpdateOperation()
                        update.container = fz
                        update.listener2 = this
                        operations.enqueue(update)
                        return
                    }
                    UiLog.debug(TAG, "installPackage", "creating install operation")
                    operations.enqueue(InstallOperation(fz, this, this, fullData))
                }
                // State 5 is set when an installation finishes and 6 when an uninstall starts, so
                // data arriving in either state is dropped.
                5, 6 -> UiLog.error(TAG, "installPackage", "discarding package data because state = " + fz.state)
                // State 7: the install operation is still queued, but with cancelled already set,
                // rather than dropped.
                7 -> {
                    UiLog.debug(TAG, "installPackage",
                        "installation was canceled before starting operation")
                    val operation: BaseTask = InstallOperation(fz, this, this, fullData)
                    operation.cancelled = true
                    operations.enqueue(operation)
                }
                else -> {
                }
            }
            return
        }
        // If the user canceled (state 7), the package returns to state 1 and no failure is
        // reported to installStateListeners.
        if (fz.state == 7) {
            UiLog.debug(TAG, "installPackage", "current state is CANCELED, user canceled the installation")
            setPackageState(fz, 1)
            return
        }
        UiLog.warn(TAG, "installPackage",
            "zip file is not available on disk and/or server request failed, alert UI")
        // setPackageState(…, 1) would also write installationType "NO", so METADATA packages set
        // the state directly to keep their type. Both branches cache the container and notify the
        // state listeners before onInstallFailed.
        if ("METADATA" != fz.installationType) {
            setPackageState(fz, 1)
        } else {
            fz.state = 1
            stickerCache.cachePackage(fz)
            notifyPackageStateChanged(1, packageId)
        }
        for (listener in installStateListeners) {
            listener.onInstallFailed(packageId)
        }
    }

    fun notifyPackageStateChanged(state: Int, id: String?) {
        for (listener in packageStateListeners) {
            listener.onPackageStateChanged(state, id)
        }
    }

    /**
     * Each listener receives Vo, then FZ's version, then FZ itself.
     */
    fun notifyPackageUpdated(FZ: ActionData, Vo: String?) {
        for (listener in packageUpdateListeners) {
            listener.onPackageUpdated(Vo, FZ.version, FZ)
        }
    }

    /**
     * The failure is not delivered on the calling thread's stack; it is wrapped in a named task
     * and submitted through SettingAction.
     */
    fun onStickerDownloadFailed(Vo: String?) {
        val taskName = "${TAG}.onStickerDownloadFailed"
        val task = WmcTask.TaskBuilder(taskName)
        task.runnable = ChatRoomTask(2, this, Vo)
        SettingAction.submitTask(task)
    }

    /**
     * Like onStickerDownloadFailed, the sticker is handed on inside a submitted task rather than
     * directly.
     */
    fun onStickerDownloadSuccess(FZ: Sticker?) {
        val taskName = "${TAG}.onStickerDownloadSuccess"
        val task = WmcTask.TaskBuilder(taskName)
        task.runnable = UiTaskRunnable(8, this, FZ)
        SettingAction.submitTask(task)
    }

    @SuppressLint("WrongConstant")
    fun parseStickerData(path: String?, sticker: Sticker) {
        UiLog.debug(TAG, "parseStickerData", "parsing json file for sticker " + sticker.id)
        val separator = File.separator
        val builder = StringBuilder().append(path).append(separator)
        val stickerId = sticker.id
        val jsonPath = StringBuilderUtils.appendAndBuild(builder, stickerId, separator, "sticker.json")
        val file = File(jsonPath)
        val parser = Gson()
        val reader: FileReader
        try {
            reader = FileReader(file)
        } catch (e: FileNotFoundException) {
            UiLog.error(TAG, "parseStickerData", "FileNotFoundException e = " + e.message)
            onStickerDownloadFailed(stickerId)
            return
        }
        val type = sticker.type
        if (type != 3) {
            if (type != 4) {
                UiLog.error(TAG, "parseStickerData", "Invalid sticker type = $type")
                onStickerDownloadFailed(stickerId)
            } else {
                val soundJson = parser.fromJson(reader, SoundStickerJson::class.java) as SoundStickerJson
                val imagePath = path + separator + stickerId + separator + soundJson.getData().getImage()
                val soundPath = path + separator + stickerId + separator + soundJson.getData().getSound()
                UiLog.debug(TAG, "parseStickerData",
                    "sticker parsed. image url = $imagePath; sound url = $soundPath")
                val soundSticker = sticker as SoundSticker
                soundSticker.imageFilePath = imagePath
                soundSticker.audioFilePath = soundPath
                onStickerDownloadSuccess(soundSticker)
            }
        } else {
            val fullscreenJson = parser.fromJson(reader, FullscreenStickerJson::class.java) as FullscreenStickerJson
            val imagePath = path + separator + stickerId + separator + fullscreenJson.data.image
            val fullscreenPath = path + separator + stickerId + separator + fullscreenJson.data.fullscreen
            UiLog.debug(TAG, "parseStickerData",
                "sticker parsed. image url = $imagePath | fullscreen url = $fullscreenPath")
            val fullscreenSticker = sticker as FullscreenSticker
            fullscreenSticker.v0Path = imagePath
            fullscreenSticker.fullScreenUrl = fullscreenPath
            onStickerDownloadSuccess(fullscreenSticker)
        }
        try {
            reader.close()
        } catch (e: IOException) {
        }
    }

    @WorkerThread
    fun clearCacheAndReload() {
        stickerCache = StickerPackageCache()
        stickerCache.loadCache(this)
        val transferred = transferredStickersHandler
        synchronized(TransferredStickersHandler.LOCK) {
            transferred.fullscreenStickerIds.clear()
            transferred.soundStickerIds.clear()
            transferred.stickerInfoByKey.clear()
            transferred.clearStoredStickers(3)
            transferred.clearStoredStickers(4)
        }
    }

    /**
     * Both events route sticker-type transfers to handleTransferredSticker.
     */
    fun subscribeCOMLibEvents() {
        UiLog.debug(TAG, "subscribeCOMLibEvents", "Subscribing to conversation events")
        COMLibApp.comLibInstance().apis().conversation().subscribeIncomingFileTransferEvent(this)
        COMLibApp.comLibInstance().apis().conversation().subscribeFileTransferChangedEvent(this)
    }

    fun addPackageStateListener(q: PackageStateListener?) {
        if (q != null && !packageStateListeners.contains(q)) {
            packageStateListeners.add(q)
        }
    }

    /**
     * Registers a listener for a single sticker id; onRecipientSelected(stickerId) calls it, and a
     * listener already in that id's list is not added twice.
     */
    fun addStickerListener(stickerId: String, listener: RecipientSelectionListener) {
        synchronized(stickerListeners) {
            var mutable = stickerListeners.get(stickerId)
            // An empty list found in the map is replaced the same way as a missing one. The list is a
            // CopyOnWriteArrayList, and adding and removing listeners for one sticker id is
            // synchronized on the map.
            if (ListUtils2.isNullOrEmpty(mutable)) {
                mutable = CopyOnWriteArrayList()
                stickerListeners[stickerId] = mutable
            }
            if (mutable!!.contains(listener)) return
            mutable.add(listener)
        }
    }

    /**
     * Only packages in state 2 or 5 are queued for uninstall; any other state is logged with its
     * state name, and an unknown id is logged as an error.
     */
    fun uninstallPackage(id: String?) {
        val fz = stickerCache.getContainer(id)
        if (fz == null) {
            UiLog.error(TAG, "uninstallPackage", "ERROR. package not found")
            return
        }
        val state = fz.state
        if (state != 2 && state != 5) {
            UiLog.warn(TAG, "uninstallPackage",
                StringBuilderUtils.newBuilder("(", id, ") package is not installed. state = ").append(StickerUtils.getInstallStateName(fz.state)).toString())
        } else {
            UiLog.debug(TAG, "uninstallPackage", "($id) creating uninstall operation")
            val operation = UninstallOperation(fz, this)
            operationsManager.enqueue(operation)
        }
    }

    fun removePackageStateListener(q: PackageStateListener?) {
        if (q != null && packageStateListeners.contains(q)) {
            packageStateListeners.remove(q)
        }
    }

    /**
     * Once the last listener for an id is removed, the map entry goes too, and addStickerListener
     * creates a fresh list next time.
     */
    fun removeStickerListener(stickerId: String, listener: RecipientSelectionListener) {
        synchronized(stickerListeners) {
            val mutable = stickerListeners.get(stickerId)
            if (ListUtils2.isNullOrEmpty(mutable)) {
                return
            }
            mutable!!.remove(listener)
            if (mutable.isEmpty()) {
                stickerListeners.remove(stickerId)
            }
        }
    }

    /**
     * Maps the state to an installation type: 1 and 7 give "NO", 4 gives "FULL", and any other
     * state leaves the current type, since TextUtils.isEmpty(null) is true. Example: state 5 keeps
     * "FULL" from the download. The container is then cached and the state listeners are told.
     */
    fun setPackageState(fz: StickerPackageContainer, state: Int) {
        val type = when (state) {
            1, 7 -> "NO"
            4 -> "FULL"
            else -> null
        }
        if (!TextUtils.isEmpty(type))
            fz.installationType = type
        fz.state = state
        stickerCache.cachePackage(fz)
        notifyPackageStateChanged(state, fz.id)
    }

    /**
     * Resource data goes through installPackage with fullData false, so the "_res.zip" file is
     * expected; handlePackageFullData uses true and "_full.zip".
     */
    override fun handlePackageResourcesData(id: String?, success: Boolean) {
        UiLog.debug(TAG, "handlePackageResourcesData", "package id = $id")
        installPackage(id, false, success)
    }

    /**
     * A failed uninstall returns the package to state 5.
     */
    override fun onUninstallFailed(fz: StickerPackageContainer) {
        TagLogger.appendAndLog(StringBuilder("id = "), fz.id, TAG, "onUninstallFailed")
        setPackageState(fz, 5)
    }

    override fun onConfigurationLoaded() {
    }

    /**
     * The progress entry is dropped and the package returns to state 1, which writes
     * installationType "NO", before the install state listeners are told.
     */
    override fun onInstallationFailed(installedApk: String, fz: StickerPackageContainer) {
        UiLog.debug(TAG, "onInstallationFailed", "id = $installedApk")
        installProgress.remove(installedApk)
        setPackageState(fz, 1)
        val packageId = fz.id
        for (listener in installStateListeners) {
            listener.onInstallFailed(packageId)
        }
    }

    override fun handlesFeature(feature: String?): Boolean {
        return !stickersDisabled && "Stickers" == feature
    }

    /**
     * Records the latest value for the id in installProgress before forwarding it.
     */
    override fun onFileEvent(progress: Int, id: String) {
        UiLog.debug(TAG, "onInstallProgressUpdated", "onProgressUpdated. id = $id; progress = $progress")
        installProgress[id] = progress
        for (listener in installProgressListeners) {
            listener.onFileEvent(progress, id)
        }
    }

    /**
     * acquiredDate is only set the first time, while installDate is refreshed on every finished
     * installation. The package then moves to state 5, update listeners receive it with
     * installedApk as the id, and the download event is reported.
     */
    override fun onInstallationFinished(installedApk: String, fz: StickerPackageContainer) {
        UiLog.debug(TAG, "onInstallationFinished", "id = $installedApk")
        installProgress.remove(installedApk)
        if (fz.acquiredDate == null) {
            fz.acquiredDate = Calendar.getInstance().time
        }
        fz.installDate = Calendar.getInstance().time
        setPackageState(fz, 5)
        notifyPackageUpdated(fz.stickerPackage, installedApk)
        AdjustManager.reportEvent("EVENT_STICKER_STORE_STICKER_PACK_DOWNLOADED")
    }

    override fun onInstallationStarted(fz: StickerPackageContainer) {
        installProgress[fz.id] = 0
    }

    /**
     * Every change listener runs first, for any id; then only the listeners registered under this
     * id, if any.
     */
    override fun onRecipientSelected(id: String) {
        for (listener in stickerChangeListeners) {
            listener.onStickersChanged()
        }
        val list = stickerListeners.get(id)
        if (ListUtils2.isNullOrEmpty(list)) {
            return
        }
        for (listener in list!!) {
            listener.onRecipientSelected(id)
        }
    }

    /**
     * Chooses what to download for a package: 0 none, 1 metadata, 2 thumbnails, 3 or 4 data (the
     * log calls 4 "all data"). 0 is returned for an unknown id, a missing package, or state 4 or
     * 5. Example: state 1, type "NO", full package, one thumbnail missing gives 2. Each nonzero
     * answer is reported to analytics with the same number.
     */
    override fun shouldDownloadPackage(id: String): Int {
        val packageContainer = stickerCache.getContainer(id)
        if (packageContainer != null) {
            val data = packageContainer.stickerPackage
            if (data != null) {
                val state = packageContainer.state
                if (state != 5) {
                    // 4 is the answer for pending-install and "FULL" packages, lowered to 3 when
                    // every thumbnail is already on disk.
                    var type = 4
                    if (state != 4) {
                        val pkg = data as StickerPackage
                        if (!pkg.isFullPackage) {
                            UiLog.debug(TAG, "shouldDownloadPackage", "$id is not full, report and download metadata")
                            val report: ReportGenericData = UxReportFactory.stickerStoreDownload(1, id)
                            AnalyticsManager.getInstance().onReportSubmitted(report)
                            return 1
                        }
                        val pendingUpdate = pendingUpdatesHandler.pendingUpdates.get(id) as PendingUpdatesHandler.PendingUpdate?
                        if (packageContainer.state == 2 && pendingUpdate != null) {
                            if (pendingUpdate.mandatory) {
                                UiLog.debug(TAG, "shouldDownloadPackage", "$id package has a pending update, and is mandatory, report and download all data")
                                val report: ReportGenericData = UxReportFactory.stickerStoreDownload(4, id)
                                AnalyticsManager.getInstance().onReportSubmitted(report)
                                return 4
                            }
                            UiLog.debug(TAG, "shouldDownloadPackage", "$id package has a pending update, but its not mandatory, no download should be done")
                            return 0
                        }
                        val allThumbnailsExist = StickerUtils.allThumbnailsExist(pkg)
                        if (packageContainer.state == 3) {
                            UiLog.debug(TAG, "shouldDownloadPackage", "$id state is PENDING_INSTALL, report and download data")
                            if (allThumbnailsExist) {
                                type = 3
                            }
                            val report: ReportGenericData = UxReportFactory.stickerStoreDownload(type, id)
                            AnalyticsManager.getInstance().onReportSubmitted(report)
                            return type
                        }
                        if ("FULL" == packageContainer.installationType) {
                            UiLog.debug(TAG, "shouldDownloadPackage", "$id is mandatory install, report and download data")
                            if (allThumbnailsExist) {
                                type = 3
                            }
                            val report: ReportGenericData = UxReportFactory.stickerStoreDownload(type, id)
                            AnalyticsManager.getInstance().onReportSubmitted(report)
                            return type
                        }
                        if (!allThumbnailsExist) {
                            UiLog.debug(TAG, "shouldDownloadPackage", "$id thumbnails should be reported and downloaded")
                            val report: ReportGenericData = UxReportFactory.stickerStoreDownload(2, id)
                            AnalyticsManager.getInstance().onReportSubmitted(report)
                            return 2
                        }
                        UiLog.debug(TAG, "shouldDownloadPackage", "$id no download should be done")
                        return 0
                    }
                }
                UiLog.debug(TAG, "shouldDownloadPackage", "$id is installed or installing, should not download")
                return 0
            }
        }
        UiLog.error(TAG, "shouldDownloadPackage", "$id package not found.")
        return 0
    }

    /**
     * Same clean-up as onInstallationFailed, but listeners get onInstallCanceled.
     */
    override fun onInstallationCanceled(installedApk: String, fz: StickerPackageContainer) {
        UiLog.debug(TAG, "onInstallationCanceled", "id = $installedApk")
        installProgress.remove(installedApk)
        setPackageState(fz, 1)
        for (listener in installStateListeners) {
            listener.onInstallCanceled(fz.id)
        }
    }

    /**
     * Caches are only cleared when StickerUtils reports a locale change.
     */
    override fun onComplete() {
        if (!StickerUtils.hasLocaleChanged()) {
            return
        }
        clearAllCaches()
    }

    override fun isCacheLoaded(): Boolean {
        return stickerCache.loaded
    }

    /**
     * A pack is locked against removal while one of its stickers is among the favourite stickers
     * (the removal error tells the user to remove them from the favourites first).
     */
    fun isPackageLocked(packageId: String?): Boolean {
        for (sticker in FavouriteStickers.getFavouriteStickers()) {
            if ((sticker as Sticker).packageId == packageId) {
                return true
            }
        }
        return false
    }

    /**
     * Packages in the local list but missing from the received catalog are removed and passed to
     * uninstallPackage, which only acts on states 2 and 5. Example: local [a,b,c], received [c,a],
     * no ordered ids: b is removed and the ids become [c,a]. If a were in the ordered set, b would
     * still go, but the local order would be kept.
     */
    override fun handleMyCatalogResult(list: ArrayList<ActionData>) {
        val localIds = ArrayList(myStickersHandler.getPackageIds())
        val receivedIds = ArrayList<String>(list.size)
        var hasOrderedPackage = false
        for (stickerPackage in list) {
            receivedIds.add(stickerPackage.id)
            val handler = myStickersHandler
            val packageId = stickerPackage.id
            synchronized(MyStickersHandler.LOCK) {
                if (handler.orderedPackageIds.contains(packageId)) {
                    hasOrderedPackage = true
                }
            }
        }
        for (id in localIds) {
            if (receivedIds.contains(id)) {
                continue
            }
            LogHelper.debug("package (", id, ") is on local 'My Stickers' but was not received on my catalog, remove it and uninstall", TAG, "handleMyCatalogResult")
            myStickersHandler.remove(id)
            uninstallPackage(id)
        }
        // the catalog order is only taken when the user has not ordered any of the received packages
        if (!hasOrderedPackage) {
            val handler = myStickersHandler
            synchronized(MyStickersHandler.LOCK) {
                handler.packageIds = ArrayList(receivedIds)
                handler.pendingRemovals.clear()
                handler.save()
            }
        }
    }

    override fun handlePackageFullData(id: String?, success: Boolean) {
        UiLog.debug(TAG, "handlePackageFullData", "package id = $id")
        installPackage(id, true, success)
    }

    override fun onEventFileTransferChanged(transfer: FileTransferInfo) {
        if (MediaTypeUtils.isStickerType(transfer.getFileType())) {
            handleTransferredSticker(transfer)
        }
    }

    override fun onEventIncomingFileTransfer(transfer: FileTransferInfo, content: Int) {
        if (MediaTypeUtils.isStickerType(transfer.getFileType())) {
            handleTransferredSticker(transfer)
        }
    }

    /**
     * Marks the package as downloading (state 4) and may move it to the top of the user's list.
     * Packages of type "FULL" or "METADATA" stay where they are, as do packages the user has
     * ordered. Example: type "NO", not in the ordered set, gives ids with stickerId at index 0,
     * saved. setPackageState then writes "FULL" as the installation type.
     */
    override fun onDownloadStart(stickerId: String) {
        val fz = stickerCache.getContainer(stickerId)
        if (fz == null) {
            UiLog.error(TAG, "onDownloadStart", "ERROR. ($stickerId) package not found")
            return
        }

        val installationType = fz.installationType
        val packageId = fz.id
        var addToTop = true
        var isPreloaded = false

        // An empty type is logged but otherwise handled like "NO", so the package can still move
        // to the top.
        if (TextUtils.isEmpty(installationType)) {
            IoErrorLogger.logError("Invalid installation type! Id=", packageId, TAG, "isPreloadedPackage")
        } else {
            when (installationType) {
                "NO" -> {
                }
                "FULL", "METADATA" -> isPreloaded = true
                else -> {
                    UiLog.error(TAG, "isPreloadedPackage", MessageFormatter2.concat("Invalid installation type! Id=", packageId, ", type=", installationType))
                }
            }
        }

        if (isPreloaded) {
            addToTop = false
        } else {
            val handler = myStickersHandler
            val contains = synchronized(MyStickersHandler.LOCK) {
                handler.orderedPackageIds.contains(stickerId)
            }
            if (contains) {
                addToTop = false
            }
        }

        if (addToTop) {
            val handler = myStickersHandler
            UiLog.debug("MyStickersHandler", "moveMyStickerToTop", "id = $stickerId")
            synchronized(MyStickersHandler.LOCK) {
                val ids = handler.getPackageIds() as ArrayList<String>
                ids.remove(stickerId)
                ids.add(0, stickerId)
                handler.save()
            }
        }

        UiLog.debug(TAG, "onDownloadStart", "packageId: $stickerId | addToTop: $addToTop")
        setPackageState(fz, 4)
    }

    /**
     * Packages from the user's list whose type is "FULL" and whose state is neither 5 nor 2, in
     * list order. The list is empty, not null, when no ids are loaded, and ids without a container
     * or package are logged and skipped.
     */
    override fun getMyCatalogPendingInstallPackages(): ArrayList<ActionData> {
        val packages = ArrayList<ActionData>()
        val ids = myStickersHandler.packageIds ?: return packages

        for (id in ArrayList(ids)) {
            val fz = stickerCache.getContainer(id)
            if (fz != null && fz.stickerPackage != null) {
                val state = fz.state
                if (state != 5 && state != 2 && "FULL" == fz.installationType) {
                    LogHelper.debug(StringBuilder("adding "), fz.id, " to pending install list", TAG, "getMyCatalogPendingInstallPackages")
                    packages.add(fz.stickerPackage)
                }
                continue
            }
            UiLog.error(TAG, "getMyCatalogPendingInstallPackages", "container or package null")
        }

        if (packages.isNotEmpty()) {
            LogHelper.debug(packages.size, StringBuilder("# pending packages to install: "), TAG, "getMyCatalogPendingInstallPackages")
        }
        return packages
    }

    /**
     * State 6 is the uninstalling state; installPackage discards data that arrives in it.
     */
    override fun onUninstallStarted(fz: StickerPackageContainer) {
        TagLogger.appendAndLog(StringBuilder("id = "), fz.id, TAG, "onUninstallStarted")
        setPackageState(fz, 6)
    }

    /**
     * Cleans the package cache. Old, unused packages are deleted from the cache and disk. After a
     * locale change every remaining container is marked invalid, and states 3, 4, 6 and 7 are
     * reset to 1, so only 1, 2 and 5 remain after a pass. A changed container is cached once, even
     * when both changes apply.
     */
    override fun verifyPackages() {
        val invalidIds = ArrayList<String>()
        val currentTimeMillis = System.currentTimeMillis()
        val containers = ArrayList(stickerCache.packages.values)
        val invalidateCaches = StickerUtils.hasLocaleChanged()
        for (fz in containers) {
            if (fz != null && fz.stickerPackage != null) {
                val age = currentTimeMillis - fz.lastUpdate
                val packageId = fz.id
                // packages older than 15 days that are neither installed nor kept by the user are removed
                if (age >= 1296000000L && "METADATA" != fz.installationType) {
                    val state = fz.state
                    if (state != 5 && state != 2 && !myStickersHandler.contains(packageId)
                        && isDirectoryEmpty(StickerUtils.getPackageFilesPath(packageId))
                        && isDirectoryEmpty(StickerUtils.getPackageResourcesPath(packageId))) {
                        LogHelper.debug("package ", packageId, " is invalid, adding to delete list", TAG, "verifyPackages")
                        invalidIds.add(packageId)
                        continue
                    }
                }
                var changed = false
                if (invalidateCaches) {
                    fz.isValid = false
                    changed = true
                }
                val state = fz.state
                if (state == 3 || state == 4 || state == 6 || state == 7) {
                    fz.state = 1
                    changed = true
                }
                if (changed) {
                    LogHelper.debug("package ", packageId, " changed, caching updated version", TAG, "verifyPackages")
                    stickerCache.cachePackage(fz)
                }
                continue
            }
            UiLog.error(TAG, "verifyPackages", "null container or package!")
        }
        // Each invalid id is removed from the in-memory map. A KeyedTask for it runs on the
        // "StickerCache" strand at priority 1, and its package folder is deleted recursively.
        if (invalidIds.isNotEmpty()) {
            for (id in invalidIds) {
                val cache = stickerCache
                UiLog.debug("StickerCache", "delete", "id = $id")
                cache.packages.remove(id)
                val task = WmcTask.TaskBuilder("StickerCache.delete")
                val strand = Strand.StrandFactory.getOrCreate("StickerCache")
                task.strand = strand
                task.priority = 1
                task.runnable = KeyedTask(id, 12)
                ExecutorProvider.execute(WmcTask(task))
                deleteRecursively(File(StickerUtils.getPackageFolder(id)))
                UiLog.debug(TAG, "verifyPackages", "deleted $id from cache and disk")
            }
        }
        UiLog.debug(TAG, "verifyPackages", "clean process finished. " + invalidIds.size + " packages deleted")
        for (listener in verifyListeners) {
            listener.verifyPackages()
        }
    }

    /**
     * State changes before the library is initialized are ignored; after that, each one submits a
     * named task at priority 1 with duplicatedPolicy 1.
     */
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }

        val taskName = "${TAG}.onStateChanged"
        val task = WmcTask.TaskBuilder(taskName)
        task.priority = 1
        task.duplicatedPolicy = 1
        task.runnable = ActionRunnable(this, 8)
        SettingAction.submitTask(task)
    }

    /**
     * Unzips "<root>/<id>_thumbs.zip" into the package folder's "thumbnails" subfolder and moves
     * the thumbnail named by the package there. Nothing is done when every thumbnail already
     * exists, the download failed, or the container or package is missing. An unzip failure and a
     * move failure both end at the same error log.
     */
    override fun handlePackageThumbnails(id: String?, success: Boolean) {
        val packageContainer = stickerCache.getContainer(id)
        if (success && packageContainer != null) {
            val stickerPackage = packageContainer.stickerPackage
            if (stickerPackage != null) {
                val data = stickerPackage as StickerPackage
                if (StickerUtils.allThumbnailsExist(data)) {
                    UiLog.warn(TAG, "handlePackageThumbnails", "package thumbnails for ($id) already installed")
                    return
                }
                val thumbnailName = data.thumbnail
                val separator = File.separator
                val path = StringBuilderUtils.appendAndBuild(StringBuilder().append(StickerUtils.getStickersRootFolder()), separator, id, "_thumbs.zip")
                val unzippedDir = StickerUtils.getPackageFolder(id!!) + separator + "thumbnails"
                val unzipped: Boolean
                if (!unzipFile(path, unzippedDir)) {
                    UiLog.error("StickerUtils", "movePackageThumbnails", MessageFormatter2.concat("unable to unzip ", path, "to ", unzippedDir))
                    unzipped = false
                } else {
                    unzipped = StickerUtils.movePackageThumbnail(id!!, unzippedDir, thumbnailName)
                }

                if (!unzipped) {
                    UiLog.error(TAG, "handlePackageThumbnails", "error moving thumbnails for ($id)")
                    return
                }
                LogHelper.debug("package thumbnails for (", id, ") installed", TAG, "handlePackageThumbnails")
                return
            }
        }
        UiLog.warn(TAG, "handlePackageThumbnails", "package ($id) not found or download failed")
    }

    /**
     * When a pending update carries a package, it replaces the container's package first, so the
     * stickers removed from the recents are those of the pending package. The pending entry is
     * then dropped and saved. The install date becomes the acquired date, and the package goes to
     * state 1, which writes installationType "NO".
     */
    override fun onUninstallFinished(fz: StickerPackageContainer) {
        TagLogger.appendAndLog(StringBuilder("id = "), fz.id, TAG, "onUninstallFinished")
        val pendingHandler = pendingUpdatesHandler
        val packageId = fz.id
        val pendingUpdate = pendingHandler.pendingUpdates.get(packageId) as PendingUpdatesHandler.PendingUpdate?
        if (pendingUpdate != null) {
            val pendingPackage = pendingUpdate.stickerPackage
            if (pendingPackage != null) {
                fz.stickerPackage = pendingPackage
                TagLogger.appendAndLog(StringBuilder("pending update package available. version = "), pendingUpdate.version, TAG,
                    "onUninstallFinished")
            }
        }
        val stickerPackage = fz.stickerPackage
        recentStickersHandler.removeFromRecents((stickerPackage as StickerPackage).getAllStickers())
        val updates = pendingHandler.pendingUpdates
        if (updates.containsKey(packageId)) {
            updates.remove(packageId)
            pendingHandler.save()
        }
        fz.acquiredDate = fz.installDate
        fz.installDate = null
        setPackageState(fz, 1)
    }

    /**
     * Three paths follow: a failed request (null store package), a package from the user's own
     * catalog, and a store package, which is either new to the cache or compared with the cached
     * version.
     */
    override fun handlePackageMetadata(id: String, storePackage: ActionData?, resourcesUrl: String?, isMyCatalog: Boolean) {
        if (storePackage == null) {
            UiLog.debug(TAG, "handlePackageMetadata", "package ($id) is null, request failed")
            val container = (StickerManager.getInstance() as StickerManagerImpl).stickerCache.getContainer(id)
            // Only a package in state 3 is failed through installPackage with no download, which
            // takes installPackage's failure path.
            if (container != null && container.state == 3) {
                installPackage(id, false, false)
            }
            return
        }
        val fz = stickerCache.getContainer(id)
        if (isMyCatalog) {
            val packageId = storePackage.id
            val handler = myStickersHandler
            UiLog.debug("MyStickersHandler", "addToMyStickers", "id = $packageId")
            // The id leaves pendingRemovals and, if absent, is put at the front of the user's list
            // and saved.
            synchronized(MyStickersHandler.LOCK) {
                handler.pendingRemovals.remove(packageId)
                val ids = handler.getPackageIds() as ArrayList<String>
                if (!ids.contains(packageId)) {
                    ids.add(0, packageId)
                    handler.save()
                }
            }
            if (fz == null) {
                UiLog.debug(TAG, "handleMyCatalogPackageMetadata",
                    "creating container for package ($packageId)")
                // A new catalog container starts in state 1, stamped with the current time and
                // marked valid.
                val container = StickerPackageContainer(packageId, StickerPackage(storePackage), storePackage.downloadedDate, null,
                    storePackage.installType, 1, System.currentTimeMillis(), true)
                stickerCache.cachePackage(container)
            } else {
                UiLog.debug(TAG, "handleMyCatalogPackageMetadata",
                    "updating my catalog package ($packageId) information")
                val stickerPackage = StickerPackage(storePackage)
                fz.acquiredDate = storePackage.downloadedDate
                fz.installationType = storePackage.installType
                // With the same version, only the acquired date and installation type are
                // refreshed before caching.
                if (TextUtils.equals(fz.stickerPackage.version, storePackage.version)) {
                    UiLog.debug(TAG, "handleMyCatalogPackageMetadata",
                        "$packageId already on cache and version didn't change")
                    stickerCache.cachePackage(fz)
                } else {
                    LogHelper.debug("new version of ", packageId, " received", TAG, "handleMyCatalogPackageMetadata")
                    when (fz.state) {
                        1, 3, 6, 7 -> {
                            UiLog.debug(TAG, "handleMyCatalogPackageMetadata",
                                "package is not installed, update package on the container")
                            fz.stickerPackage = stickerPackage
                            stickerCache.cachePackage(fz)
                            notifyPackageUpdated(stickerPackage, stickerPackage.id)
                        }
                        // For an installed package the new version is queued as a pending update.
                        // A package still in 5 moves to 2 and listeners get a state change; one
                        // already in 2 gets a package update instead.
                        2, 5 -> {
                            UiLog.debug(TAG, "handleMyCatalogPackageMetadata",
                                "package is installed, add to pending updated")
                            pendingUpdatesHandler.addPendingUpdate(packageId, storePackage.version, storePackage.isMandatoryUpdate, stickerPackage)
                            if (fz.state != 2) {
                                fz.state = 2
                                stickerCache.cachePackage(fz)
                                notifyPackageStateChanged(2, stickerPackage.id)
                            } else {
                                notifyPackageUpdated(stickerPackage, stickerPackage.id)
                            }
                        }
                        4 -> LogHelper.debug(StringBuilder("new version of ("), fz.id,
                            ") received, old version is installing, ignore", TAG,
                            "handleMyCatalogPackageMetadata")
                        else -> {
                        }
                    }
                }
            }
            return
        }
        // A store package that is not yet cached becomes a new container of type "NO" in state 1;
        // if conversion fails, nothing is cached.
        if (fz == null) {
            val stickerPackage = StickerConverter.toStickerPackage(storePackage, resourcesUrl)
            if (stickerPackage == null) {
                UiLog.error(TAG, "handleNewPackageMetadata",
                    "unable to parse store package (" + storePackage.id + ") into sticker package")
            } else {
                UiLog.debug(TAG, "handleNewPackageMetadata", "creating container for (" + stickerPackage.id + ")")
                val container = StickerPackageContainer(stickerPackage.id, stickerPackage, null, null, "NO", 1, System.currentTimeMillis(), true)
                stickerCache.cachePackage(container)
                notifyPackageUpdated(stickerPackage, stickerPackage.id)
            }
            return
        }
        val oldPackage = fz.stickerPackage
        val sameVersion = oldPackage.version.equals(storePackage.version)
        val packageId = fz.id
        // Replacement goes ahead when the version differs, the old package is not full, or the
        // container is invalid. Example: same version, full, valid: nothing changes. Same version
        // after clearAllCaches marked it invalid: the metadata is refreshed.
        if (!sameVersion) {
            LogHelper.debug("(", packageId, ") old and new package version is different, update should be performed", TAG, "shouldReplacePackageMetadata")
        } else if (!oldPackage.isFullPackage) {
            LogHelper.debug("(", packageId, ") old package is not full, update should be performed", TAG, "shouldReplacePackageMetadata")
        } else {
            if (fz.isValid) {
                LogHelper.debug("Package (", packageId, ") on cache and updated", TAG, "handleUpdatedPackageMetadata")
                return
            }
            LogHelper.debug("(", packageId, ") old package is invalid, update should be performed", TAG, "shouldReplacePackageMetadata")
        }
        val stickerPackage = StickerConverter.toStickerPackage(storePackage, resourcesUrl)
        val pendingHandler = pendingUpdatesHandler
        // When conversion fails, a StickerPackage built directly from the store package is used
        // only to queue a new version for an installed package (state 2 or 5); otherwise nothing
        // changes.
        if (stickerPackage == null) {
            UiLog.error(TAG, "handleUpdatedPackageMetadata",
                "Unable to parse store package ($packageId) into sticker package")
            val fallbackPackage = StickerPackage(storePackage)
            if (!fz.stickerPackage.version.equals(fallbackPackage.version)) {
                val state = fz.state
                if (state == 2 || state == 5) {
                    LogHelper.debug("New version of (", packageId, ") received, marking as pending update", TAG, "handleUpdatedPackageMetadata")
                    pendingHandler.addPendingUpdate(packageId, fallbackPackage.version, fallbackPackage.isMandatoryUpdate, fallbackPackage)
                    fz.state = 2
                    stickerCache.cachePackage(fz)
                    notifyPackageUpdated(fallbackPackage, packageId)
                }
            }
        } else {
            val currentPackage = fz.stickerPackage
            // Same version on an invalid container: the lists of downloaded thumbnails, stickers,
            // resources and sounds are copied into the new package, so files already on disk stay
            // recorded, and the container becomes valid again.
            if (currentPackage.version.equals(storePackage.version) && !fz.isValid) {
                LogHelper.debug("Received same version of an invalid package (", packageId, "), updating metadata", TAG, "handleUpdatedPackageMetadata")
                if (currentPackage is StickerPackage) {
                    stickerPackage.downloadedThumbnails = ArrayList(currentPackage.getDownloadedThumbnails())
                    stickerPackage.downloadedStickers = ArrayList(currentPackage.getDownloadedStickers())
                    stickerPackage.downloadedResources = ArrayList(currentPackage.getDownloadedResources())
                    stickerPackage.downloadedSounds = ArrayList(currentPackage.getDownloadedSounds())
                }
                fz.stickerPackage = stickerPackage
                fz.isValid = true
                stickerCache.cachePackage(fz)
                notifyPackageUpdated(stickerPackage, packageId)
            } else {
                // As in the catalog path: packages that are not installed take the new metadata,
                // installed ones get a pending update and state 2, and a package being installed
                // (4) is left alone.
                when (fz.state) {
                    1, 3, 6, 7 -> {
                        LogHelper.debug("New info of (", packageId, ") received, package not installed, replacing metadata", TAG, "handleUpdatedPackageMetadata")
                        fz.stickerPackage = stickerPackage
                        stickerCache.cachePackage(fz)
                        notifyPackageUpdated(stickerPackage, packageId)
                    }
                    2, 5 -> {
                        LogHelper.debug("New version of (", packageId, ") received, marking as pending update", TAG, "handleUpdatedPackageMetadata")
                        pendingHandler.addPendingUpdate(packageId, storePackage.version, storePackage.isMandatoryUpdate, stickerPackage)
                        fz.state = 2
                        stickerCache.cachePackage(fz)
                        notifyPackageUpdated(stickerPackage, packageId)
                    }
                    4 -> LogHelper.debug("New version of (", packageId, ") received, old version is installing, ignore", TAG, "handleUpdatedPackageMetadata")
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The sticker is added and the recents are persisted under one hold of the lock.
     */
    fun addRecentSticker(sticker: Sticker?) {
        val handler = recentStickersHandler
        synchronized(RecentStickersHandler.LOCK) {
            handler.recentStickers.add(sticker)
            handler.persistRecentStickers()
        }
    }

    /**
     * The store cache is cleared only if the store is initialized; every cached package is marked
     * invalid and cached either way, so later metadata for it is refreshed by
     * handlePackageMetadata.
     */
    fun clearAllCaches() {
        val instance = StoreManager.getInstance()
        SharedState.current.debug("StoreManager", "clearAllCaches", "")
        if (!instance.initialized) {
            SharedState.current.debug("StoreManager", "clearAllCaches", "Store is not initialized, discarding event.")
        } else {
            instance.cache.clearAll()
        }
        for (fz in ArrayList(stickerCache.packages.values)) {
            fz.isValid = false
            stickerCache.cachePackage(fz)
        }
    }

    /**
     * The storage migration moved a file under the store files folder from oldPath to newPath:
     * the sticker paths that pointed at the old file point at the new one, and the changed
     * packages are cached again.
     */
    fun updatePaths(oldPath: String, newPath: String) {
        for (container in ArrayList(stickerCache.packages.values)) {
            val stickerPackage = container.stickerPackage as? StickerPackage ?: continue
            var changed = false
            for (sticker in stickerPackage.allStickers) {
                // previewUrl and url are compared and changed through their path field, in place;
                // the sound and fullscreen fields are compared as plain strings. A package is
                // cached only if one of its paths changed.
                for (path in arrayOf(sticker.previewUrl, sticker.url)) {
                    if (path != null && oldPath == path.path) {
                        path.path = newPath
                        changed = true
                    }
                }
                if (sticker is SoundSticker) {
                    if (oldPath == sticker.imageFilePath) { sticker.imageFilePath = newPath; changed = true }
                    if (oldPath == sticker.audioFilePath) { sticker.audioFilePath = newPath; changed = true }
                } else if (sticker is FullscreenSticker) {
                    if (oldPath == sticker.v0Path) { sticker.v0Path = newPath; changed = true }
                    if (oldPath == sticker.fullScreenUrl) { sticker.fullScreenUrl = newPath; changed = true }
                }
            }
            if (changed) {
                UiLog.debug(TAG, "updatePaths", "Sticker paths of package " + container.id + " moved to " + newPath)
                stickerCache.cachePackage(container)
            }
        }
    }

    /**
     * Only packages in state 5 are listed; packages in state 2, which uninstallPackage also treats
     * as installed, are left out. The loop reads a copy of the cache values.
     */
    override fun getInstalledPackages(): ArrayList<ActionData> {
        val packages = ArrayList<ActionData>()

        for (fz in ArrayList(stickerCache.packages.values)) {
            if (fz.state == 5) {
                packages.add(fz.stickerPackage)
            }
        }
        return packages
    }

    companion object {
        private val TAG = "StickerManagerImpl"
    }
}
