/*
 * Helpers for stickers that build the on-disk folder layout, check whether sticker files exist and
 * resolve which image a received sticker transfer shows. Every folder derives from
 * getStickersRootFolder through getPackageFolder, so thumbnail, fullscreen, selfie and sound paths
 * all sit under root/stickers/<packageId>. getCatalogPackageInformation reads a package id out of
 * a file transfer's path and hands it to checkCatalogPackageInformation. That method answers from
 * the StickerManager cache or passes the request to StoreController. The rest keeps the sticker
 * locale and the JSON search language list in preferences, and builds the delete-pack and
 * uninstall-error dialogs and the intent returned from selfie capture.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.sdk.filestore.FileStore
import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

object StickerUtils {

    private const val TAG = "StickerUtils"

    /**
     * An empty package has nothing to check and counts as complete; otherwise the loop stops at
     * the first sticker whose thumbnail, at the path getThumbnailPath builds, is missing.
     */
    fun allThumbnailsExist(stickerPackage: StickerPackage): Boolean {
        for (sticker in stickerPackage.getAllStickers()) {
            val thumbnailPath = getThumbnailPath(stickerPackage.id, sticker.url)
            if (!FileStoreUtils.exists(FileStorePath(thumbnailPath))) {
                return false
            }
        }
        return true
    }

    /**
     * A selfie sticker needs its body, mask and skin files together; && stops at the first missing
     * one.
     */
    fun allPathsExist(selfieSticker: SelfieSticker): Boolean {

        return FileStoreUtils.exists(FileStorePath(selfieSticker.mBodyPath)) &&
            FileStoreUtils.exists(FileStorePath(selfieSticker.mMaskPath)) &&
            FileStoreUtils.exists(FileStorePath(selfieSticker.mSkinPath))
    }

    /**
     * Resolves the package id of a received sticker and answers through packCallback. Wrapper
     * entries recurse on their inner entry, and anything that is not a file transfer is reported
     * as not available.
     */
    fun getCatalogPackageInformation(
        entry: HistoryEntry,
        packCallback: PackAvailabilityListener,
    ) {

        // entry type 256 wraps another entry, 2 is a file transfer
        if (256 == entry.historyId.entryType) {
            val chatbotContentEntry = HistoryEntryUtils.getChatbotContentEntry(entry)
            getCatalogPackageInformation(chatbotContentEntry, packCallback)
            return
        } else if (2 != entry.historyId.entryType) {
            UiLog.error(
                TAG, "getCatalogPackageInformation",
                "Invalid entry type: ${entry.historyId.entryType}"
            )
            packCallback.onPackageNotAvailable()
            return
        }
        entry as HistoryEntryData<*>

        val fileTransfer = entry.data as FileTransferInfo

        // Trailing empty segments from a final slash are dropped, so "a/b/c/" and "a/b/c" both
        // give [a, b, c]. A leading slash keeps an empty first item, so "/b/c" still has three
        // items, with an empty package id.
        val filePath = fileTransfer.filePath.path.split("/").dropLastWhile { it.isEmpty() }
        val pathLength = filePath.size

        val stickerInformation: Array<String>?

        if (pathLength >= 3) {
            // The last three segments are read as package id, type and sticker id: "x/p/t/s" gives
            // packageId "p", type "t" and stickerId "s".
            val stickerId = filePath[pathLength - 1]
            val type = filePath[pathLength - 2]
            val packageId = filePath[pathLength - 3]

            val fileType = fileTransfer.fileType
            // For a selfie sticker the second item is the fixed text STICKER_TYPE_SELFIE, and
            // since index 1 is read as the package id below, the cache lookup uses that text
            // rather than the path's package.
            stickerInformation =
                if (fileType != null && "selfie-sticker" == fileType.subtype) {
                    arrayOf(stickerId, "STICKER_TYPE_SELFIE", "-1")
                } else {
                    arrayOf(stickerId, packageId, type)
                }
        } else {
            UiLog.error(
                TAG, "getStickerInformationFromHistoryEntry",
                "Invalid path length = $pathLength"
            )
            stickerInformation = null
        }

        // Both arrays built above hold three items, so only the null case from a short path
        // reaches onPackageNotAvailable here.
        if (stickerInformation.isNullOrEmpty() || stickerInformation.size < 3) {
            packCallback.onPackageNotAvailable()
        } else {
            val packageId = stickerInformation[1]
            checkCatalogPackageInformation(packageId, packCallback)
        }
    }

    /**
     * Looks the id up in a copy of the cached packages. A hit is reported at once through
     * onPackageAvailable. A miss hands packCallback to StoreController.requestDownload, and this
     * method does not call packCallback itself on that path.
     */
    private fun checkCatalogPackageInformation(
        packageId: String,
        packCallback: PackAvailabilityListener
    ) {

        StoreController()

        UiLog.debug(
            "StoreController", "getCatalogPackageInformation",
            "packageId = $packageId"
        )

        val stickerManager = StickerManager.getInstance() as StickerManagerImpl
        val packages = ArrayList(stickerManager.stickerCache.packages.values)
        val existingPack = packages.any { pack -> pack.id == packageId }

        packCallback.apply {

            if (existingPack) {
                UiLog.debug(
                    "StoreController", "getCatalogPackageInformation",
                    "package available on cache"
                )

                onPackageAvailable(packageId)
            } else {
                UiLog.debug(
                    "StoreController", "getCatalogPackageInformation",
                    "package not available on cache, download metadata from store"
                )

                StoreController.requestDownload(
                    "Stickers",
                    packageId,
                    null,
                    0,
                    packCallback
                )
            }
        }
    }

    /**
     * && binds tighter than ||, so this is true for a GIF-named vendor with a sticker file type,
     * or for any transfer whose subtype is selfie-sticker whatever the vendor.
     */
    fun isStickerFile(fInfo: FileTransferInfo, vendor: String?) = run {
        MediaTypeUtils.isGifFileName(vendor) && MediaTypeUtils.isStickerType(fInfo.fileType) ||
                "selfie-sticker" == fInfo.fileType?.subtype
    }

    /**
     * Needs both the share-type check on the fixed type list and the HTTP file-transfer fallback
     * setting.
     */
    fun isStickerFeatureEnabled() = with(ChatUtils) {
        containsShareType(
            "SINGLE_CHAT|SINGLE_SMS|GROUP_CHAT|BROADCAST",
            ChatType.SINGLE_SMS
        )
    } && ServiceFeatures.isFtHttpFallbackEnabled()

    /**
     * Compares the saved sticker locale with the current language and saves the current one. The
     * first call only saves it and returns false. Later, with "en" saved and the locale now "fr",
     * it saves "fr" and returns true, and the next call returns false, so each change is reported
     * once.
     */
    fun hasLocaleChanged(): Boolean {
        val prefs = PreferencesManager.getDefault()

        val oldLocale = prefs.getString("current_stickers_locale", "")
        if (TextUtils.isEmpty(oldLocale)) {
            prefs.putString(
                "current_stickers_locale",
                (LocaleManager.getInstance() as LocaleManagerImpl).locale.language
            )
            return false
        }

        val newLocale = (LocaleManager.getInstance() as LocaleManagerImpl).locale.language
        if (TextUtils.equals(oldLocale, newLocale)) {
            UiLog.debug(TAG, "hasLocaleChanged", "locale didn't change")
            return false
        }

        prefs.putString("current_stickers_locale", newLocale)

        val currentLocaleString = "new locale ($newLocale) is different from old (".plus(oldLocale).plus(")")
        UiLog.debug(TAG, "hasLocaleChanged", currentLocaleString)

        return true
    }

    /**
     * Looks the sticker up by the transfer's file name. An unknown sticker falls back to the
     * transferred file's full path without checking that it exists, unlike getStickerPath.
     * Fullscreen and sound paths come back without its empty-string fallback, and a type outside 1
     * to 4 logs and yields "".
     */
    @JvmStatic fun getStickerImagePath(fInfo: FileTransferInfo): String? {

        val manager = StickerManager.getInstance()
        val sticker = (manager as StickerManagerImpl).getSticker(1, fInfo.fileName)

        // sticker types 1 and 2 use the transferred file, 3 is fullscreen, 4 is sound
        return if (sticker == null) {
            FileStore.fullpath(fInfo.filePath)
        } else when (sticker.type) {
            1,
            2 -> FileStore.fullpath(fInfo.filePath)

            4 -> (sticker as SoundSticker).imageFilePath
            3 -> (sticker as FullscreenSticker).v0Path
            else -> {
                UiLog.error(TAG, "getStickerImagePath", "Invalid sticker type")
                ""
            }
        }
    }

    /**
     * Never returns null. A missing sticker gives the transfer's full path only if that file
     * exists, and a missing fullscreen or sound path or an unknown type gives an empty string.
     */
    fun getStickerPath(info: FileTransferInfo, sticker: Sticker?): String {
        if (sticker == null) {
            return if (FileStoreUtils.exists(info.filePath)) FileStore.fullpath(info.filePath) else ""
        }

        return when (sticker.type) {
            1,
            2 -> FileStore.fullpath(info.filePath)

            3 -> (sticker as FullscreenSticker).v0Path ?: ""
            4 -> (sticker as SoundSticker).imageFilePath ?: ""
            else -> {
                UiLog.error(TAG, "getStickerPath", "Invalid sticker type: ${sticker.type}")
                ""
            }
        }
    }

    /**
     * Only type 2 can be available; `and` evaluates both sides, so the preview file is checked on
     * disk even for other types.
     */
    @JvmStatic fun isStickerAvailable(sticker: Sticker): Boolean {
        val isSticker = sticker.type == 2
        return isSticker and FileStoreUtils.exists(sticker.previewUrl)
    }

    /**
     * Only fullscreen and sound stickers need extra downloaded files; every other non-null type
     * counts as downloaded without any check.
     */
    @MethodMarker
    fun isStickerDataDownloaded(sticker: Sticker?): Boolean {

        return when {
            sticker == null -> {
                UiLog.warn(TAG, "isStickerDataDownloaded", "Invalid sticker found!")
                false
            }

            sticker.type == 3 -> {
                val fullSticker = sticker as FullscreenSticker
                isStickerFilesAvailable(
                    fullSticker.v0Path,
                    fullSticker.fullScreenUrl,
                    fullSticker.id,
                    "FullscreenSticker",
                    "v0 path",
                    "full screen URL"
                )
            }

            sticker.type == 4 -> {
                val soundSticker = sticker as SoundSticker
                isStickerFilesAvailable(
                    soundSticker.audioFilePath,
                    soundSticker.imageFilePath,
                    soundSticker.id,
                    "SoundSticker",
                    "audio path",
                    "image path"
                )
            }

            else -> true
        }
    }

    /**
     * Checks that both paths are set before touching the disk and logs the missing one by its
     * label; fileName only appears in the log. The !! assertions hold because TextUtils.isEmpty
     * treats null as empty.
     */
    private fun isStickerFilesAvailable(
        filePathOne: String?,
        filePathTwo: String?,
        fileName: String?,
        stickerClass: String,
        pathOneName: String,
        pathTwoName: String,
    ) = when {
        TextUtils.isEmpty(filePathOne) -> {
            UiLog.warn(
                TAG, "isStickerFilesAvailable",
                "$stickerClass=$fileName | $pathOneName is not available yet!"
            )
            false
        }

        TextUtils.isEmpty(filePathTwo) -> {
            UiLog.warn(
                TAG, "isStickerFilesAvailable",
                "$stickerClass=$fileName | $pathTwoName is not available yet!"
            )
            false
        }

        else -> File(filePathOne!!).exists() && File(filePathTwo!!).exists()
    }

    /**
     * Keeps only the last segment of the original path and appends .png, e.g. ".../img/a.webp"
     * gives "a.webp.png" inside <package folder>/thumbnails.
     */
    @JvmStatic fun getThumbnailPath(packageId: String, originalPath: FileStorePath): String {

        val thumbnailsFolder =
            StickerUtils.getPackageFolder(packageId) + File.separator + "thumbnails"
        val oPath = originalPath.path
        val imagePath = oPath.substring(oPath.lastIndexOf("/") + 1)

        return FileNames.join(thumbnailsFolder, File.separator, "$imagePath.png")
    }

    /**
     * Every per-package folder below is built from this one: the root, then stickers, then the
     * package id.
     */
    @JvmStatic fun getPackageFolder(packageId: String) = StickerUtils.getStickersRootFolder() + File.separator + "stickers" + File.separator + packageId

    /** The folder holding a package's installed sticker files (thumbnails and stickers). */
    @JvmStatic fun getPackageFilesPath(packageId: String) = getPackageFolder(packageId)

    /** The folder holding a package's downloaded resources (the fullscreen sticker files). */
    @JvmStatic fun getPackageResourcesPath(packageId: String) = getFullscreenFolder(packageId)

    @JvmStatic fun getFullscreenFolder(packageId: String) = getPackageFolder(packageId).plus(File.separator).plus(
        "fullscreen"
    )

    /**
     * The root comes from the storage manager's purpose path; every package folder and the
     * incoming folder hang off it.
     */
    @JvmStatic fun getStickersRootFolder(): String {
        return (StorageManager.getInstance() as StoragePaths).getPurposePath(7, 6)
    }

    /**
     * Prefers the thumbnail when it exists on disk and otherwise returns the original image path
     * unchanged.
     */
    @JvmStatic fun getThumbnailPathOrOriginal(packageId: String, image: FileStorePath): String {

        val thumbnailPath = FileStorePath(getThumbnailPath(packageId, image))
        var thumbnailUrl = ""

        if (FileStoreUtils.exists(thumbnailPath)) {
            thumbnailUrl = thumbnailPath.path
        }

        return if (thumbnailUrl.isNotEmpty()) {
            thumbnailUrl
        } else image.path
    }

    /**
     * Looks for <last url segment>.png directly in the package folder, not in thumbnails. If that
     * file is absent, the remote imageUrl comes back as it is, so callers get either a local
     * absolute path or the url.
     */
    @JvmStatic fun getLocalImagePath(packageId: String, imageUrl: String): String {
        val position = imageUrl.lastIndexOf("/") + 1
        val imagePath = imageUrl.substring(position).plus(".png")
        val localImage =
            File(getPackageFolder(packageId) + File.separator + imagePath)
        return if (localImage.exists()) {
            localImage.absolutePath
        } else {
            imageUrl
        }
    }

    /**
     * Moves <incomingPackageId>/<name>.png into the package folder itself, where name is the last
     * segment of sourceFullPath. For example, "d/s1" with incomingPackageId "in" moves "in/s1.png"
     * to "<package folder>/s1.png". A failed move is logged and returns false.
     */
    @JvmStatic fun movePackageThumbnail(
        packageId: String,
        incomingPackageId: String,
        sourceFullPath: String
    ): Boolean {

        val fileName: String = sourceFullPath.substring(sourceFullPath.lastIndexOf("/") + 1)
        val sourceThumbnail =
            incomingPackageId + File.separator + fileName + ".png"
        val destThumbnail =
            getPackageFolder(packageId) + File.separator + fileName + ".png"

        val moved = moveFile(sourceThumbnail, destThumbnail)

        if (!moved) {
            UiLog.error(
                TAG, "movePackageThumbnail",
                "unable to move $sourceThumbnail to $destThumbnail"
            )
            return false
        }

        return true
    }

    @JvmStatic
    fun getIncomingFolder(): String {
        return getStickersRootFolder() + File.separator + "incoming"
    }

    @JvmStatic fun getSelfieFolder(packageId: String) = getPackageFolder(packageId).plus(File.separator).plus(
        "selfie"
    )

    /**
     * Maps install states 1 to 7 to names; any other value, 0 included, is named ERROR.
     */
    fun getInstallStateName(state: Int): String {
        return when (state) {
            1 -> "IDLE"
            2 -> "PENDING_UPDATE"
            3 -> "PENDING_INSTALL"
            4 -> "INSTALLING"
            5 -> "INSTALLED"
            6 -> "UNINSTALLING"
            7 -> "CANCELED"
            else -> "ERROR"
        }
    }

    interface StickerStoreApi {

        @GET
        fun getStickerMetadata(
            @Url packageId: String?
        ): Call<ResponseBody>?

    }

    /**
     * Gson target that reads only the JSON field "type"; Gson fills the field by reflection even
     * though it is a val initialised to null.
     */
    class StickerTypeHolder {
        @SerializedName("type")
        val type: String? = null
    }

    /**
     * Returns the path of the first regular file whose name, after removeFileExtension, equals
     * name. Returns null when folder is not a directory, cannot be listed, is empty or has no
     * match. listFiles gives no ordering, so with two matching files either may win.
     */
    @JvmStatic fun findFileByName(folder: String, name: String): String? {

        val directory = File(folder)

        if (!directory.isDirectory) {
            UiLog.error(
                TAG, "getFileFullPathByName",
                "folder is not a directory"
            )
            return null
        }

        val files = directory.listFiles()

        if (files.isNullOrEmpty()) {
            UiLog.error(
                TAG, "getFileFullPathByName",
                "folder does not have files"
            )
            return null
        }

        files.forEach { nextFile ->

            val nextFilePath = nextFile.name

            if (nextFile.isFile && removeFileExtension(nextFilePath) == name) {
                return nextFile.path
            }
        }

        UiLog.error(TAG, "getFileFullPathByName", "file not found")

        return null
    }

    @JvmStatic fun getSoundFolder(packageId: String) = getPackageFolder(packageId).plus(File.separator).plus(
        "sound"
    )

    /**
     * Always returns an Intent. A missing intent, camera picture, path or original selfie sticker
     * is logged and yields an empty one, so callers must check for EXTRA_BASE_STICKER. On success
     * the base sticker keeps the original package and sticker ids, passes the captured path for
     * both path arguments and has type 2, which getStickerPath resolves to the transferred file.
     */
    fun handleSelfieStickerResult(data: Intent?): Intent {
        val returnIntent = Intent()
        if (data == null) {
            UiLog.warn(TAG, "handleSelfieStickerResult", "Intent is null")
            return returnIntent
        }

        if (!data.hasExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE")) {
            UiLog.warn(TAG, "handleSelfieStickerResult", "No camera picture found on intent")
            return returnIntent
        }

        val pathUri = data.getParcelableExtra<Uri>("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE") as Uri
        val filePath = pathUri.path
        if (TextUtils.isEmpty(filePath)) {
            UiLog.warn(
                TAG,
                "handleSelfieStickerResult",
                "Invalid data. path=$filePath; pathUri=$pathUri"
            )
            return returnIntent
        }

        val originalSelfieSticker = data.getParcelableExtra<SelfieSticker>(
            "com.lanretix.android.cmail.intent.extra.EXTRA_ORIGINAL_SELFIE_STICKER"
        )

        if (originalSelfieSticker == null) {
            UiLog.warn(
                TAG,
                "handleSelfieStickerResult",
                "Invalid original selfie sticker"
            )
            return returnIntent
        }

        val path = FileStorePath(filePath)
        val packageId = originalSelfieSticker.mOriginalPackageId
        val stickerId = originalSelfieSticker.mOriginalStickerId

        val baseSticker = Sticker(packageId, stickerId, path, path, 2, null, null)

        returnIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_BASE_STICKER", baseSticker)

        return returnIntent
    }

    /**
     * deleteExtras go only on the destructive action; the dialog's own operations and extras
     * bundles stay empty, and cancel carries no data.
     */
    @UiThread
    fun showDeletingPackDialog(view: ConversationView, deleteExtras: TypedBundle) {

        val operations = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val messages = ArrayList<ChatOption>()

        val title = R.string.dialog_sticker_store_delete_package_confirmation_title.toString()
        val text = R.string.dialog_sticker_store_delete_package_confirmation_message.toString()

        val deletePackActionW = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE").apply {
            this.text = R.string.dialog_delete.toString()
            this.extras = deleteExtras
        }
        actions.add(deletePackActionW.build())
        actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").also { action ->
            action.text = R.string.dialog_cancel.toString()
        }.build())

        val dialogData = WMCDialog(
            "com.lanretix.android.cmail.STORE_DELETING_PACK",
            true,
            true,
            false,
            title,
            text,
            false,
            actions,
            messages,
            operations,
            extras,
            null,
            null
        )

        WmcDialogHelper.showDialog(view, dialogData)
    }

    /**
     * Single-button notice; every bundle is empty, so the OK action carries no data.
     */
    @UiThread
    fun showUninstallErrorDialog(view: ConversationView) {

        val operations = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val messages = ArrayList<ChatOption>()

        val title =
            R.string.favourite_stickers_unable_to_uninstall_package_dialog_title.toString()
        val text =
            R.string.favourite_stickers_unable_to_uninstall_package_dialog_text.toString()

        actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").also { action ->
            action.text = R.string.dialog_ok.toString()
        }.build())

        val dialogData = WMCDialog(
            "com.lanretix.android.cmail.STORE_ERROR_UNINSTALL_STICKER_PACKAGE",
            true,
            true,
            false,
            title,
            text,
            false,
            actions,
            messages,
            operations,
            extras,
            null,
            null
        )

        WmcDialogHelper.showDialog(view, dialogData)
    }

    /**
     * Parses the stored JSON on every read, with no caching. A missing or empty preference or an
     * empty parse result gives a new empty list; otherwise the parsed list itself is returned.
     */
    @JvmStatic val searchLanguages: List<LanguageItem>
        get() {
            val sharedPrefs = PreferencesManager.getInstance(false)
            val localeMapJson = sharedPrefs.getString("stickers_search_languages", "")
            return if (TextUtils.isEmpty(localeMapJson)) {
                ArrayList(0)
            } else {
                val mapper = Gson()
                // The subclass keeps the full ArrayList<LanguageItem> type for Gson, which erasure
                // would otherwise lose.
                val typeToken = StickerSearchLanguageListType()
                val result: MutableList<LanguageItem>? = mapper.fromJson(
                    localeMapJson,
                    typeToken.type
                )
                if (ListUtils2.isNullOrEmpty(result)) {
                    ArrayList(0)
                } else {
                    result!!
                }
            }
        }
}
