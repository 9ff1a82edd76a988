@file:JvmName("AssetPathChecker")

package unnamed

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.dortatra.wcl.sdk.filestore.FileStore
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
import kotlin.coroutines.Continuation

private const val TAG = "StoreUtils"

/**
 * Lowercase digits indexed by nibble value, so hexDigits[10] is 'a' and hexDigits[15] is 'f'.
 */
val hexDigits = charArrayOf(
    '0',
    '1',
    '2',
    '3',
    '4',
    '5',
    '6',
    '7',
    '8',
    '9',
    'a',
    'b',
    'c',
    'd',
    'e',
    'f'
)

/**
 * Accepts either case, so 'B' and 'b' both give 11. Any other character throws
 * IllegalArgumentException.
 */
public inline fun hexDigitValue(char: Char): Int = when {
    char in '0'..'9' -> char - '0'
    char in 'a'..'f' -> char - 'a' + 10
    char in 'A'..'F' -> char - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $char")
}

/**
 * Built from the identity hash, so an overridden hashCode does not change it. An identity hash of
 * 255 renders as "ff".
 */
public val Any.hexAddress: String
    @JvmName("hexAddress") get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Returns the text "null" for a null list, so a log can tell it apart from an empty list, which
 * gives "0".
 */
public fun ArrayList<*>?.describeSize() = this?.let { size.toString() } ?: "null"

/**
 * Returns "" for a null sticker. For types 1 to 4, a present type-specific path wins. Otherwise,
 * and for any other type, it falls back to the package thumbnail or preview URL.
 */
fun getStickerPath(sticker: Sticker?): String {
    if (sticker == null) {
        UiLog.warn(TAG, "getPathForSticker", "Sticker not valid")
        return ""
    }

    when (sticker.type) {
        1 -> {
            val cloudUrl = sticker.url
            // Only a cloud URL already held in the file store yields a local full path.
            if (FileStoreUtils.exists(cloudUrl)) {
                return FileStore.fullpath(cloudUrl)
            }
        }

        2 -> {
            val selfieSticker = SelfieSticker(sticker)
            if (!TextUtils.isEmpty(selfieSticker.mPreviewPath)) {
                return selfieSticker.mPreviewPath
            }
        }

        3 -> {
            // Throws ClassCastException if a type 3 sticker is not a FullscreenSticker. Type 4
            // likewise requires a SoundSticker.
            val fullscreenSticker = sticker as FullscreenSticker
            if (!TextUtils.isEmpty(fullscreenSticker.fullScreenUrl)) {
                return fullscreenSticker.fullScreenUrl
            }
        }

        4 -> {
            val soundSticker = sticker as SoundSticker
            val soundStickerPreviewPath = soundSticker.imageFilePath
            if (soundStickerPreviewPath != null) {
                return soundStickerPreviewPath
            }
        }
    }

    return StickerUtils.getThumbnailPathOrOriginal(sticker.packageId!!, sticker.previewUrl)
}

/**
 * Looks in the activity first, then in the parent fragment's view. Returns null if neither has the
 * view. A view with that id that is not a CustomToolbar throws ClassCastException.
 */
public fun ToolbarAware.findToolbar(): CustomToolbar? {

    val parent = parentFragment

    var toolbar: CustomToolbar? = null

    val act = activity

    if (act != null) {
        val t = act.findViewById<View>(R.id.toolbar)
        if (t != null) {
            toolbar = t as CustomToolbar
        }
    }

    if (toolbar == null && parent != null && parent.view != null) {
        val t = parent.view!!.findViewById<View>(R.id.toolbar)
        if (t != null) {
            toolbar = t as CustomToolbar
        }
    }

    return toolbar
}

/**
 * The stored new-packages flag wins when true. Otherwise the initial badge flag decides, and it
 * reads as true when never stored.
 */
fun hasNewStorePackages(): Boolean {
    val hasNewPackagesOnPreferences = PreferencesManager.getInstance(true).getBoolean(
        "store_has_new_packages",
        false
    )

    if (hasNewPackagesOnPreferences) {
        UiLog.debug(TAG, "hasNewStorePackagesOnPreferences", "New packages available!")
        return true
    }

    val shouldShowInitialContentBadge = PreferencesManager.getInstance(true).getBoolean(
        "sticker_should_show_initial_new_content_badge",
        true
    )

    LogHelper.debug(
        shouldShowInitialContentBadge,
        "shouldShowInitialContentBadge=",
        TAG,
        "hasNewStorePackagesOnPreferences"
    )

    return shouldShowInitialContentBadge
}

/**
 * The content store can be reached once the configuration gives its URL, credential and client
 * id; without any of them the store manager discards its start (StoreConfigurationImpl), so store
 * entries and badges are not offered.
 */
fun isStoreConfigurationAvailable(): Boolean {
    val remoteConfig = RemoteConfig.instance
    return !TextUtils.isEmpty(remoteConfig.getStoreUrl())
            && !TextUtils.isEmpty(remoteConfig.getStoreCredential())
            && !TextUtils.isEmpty(remoteConfig.getStoreClientId())
}

fun isAssetPath(path: String?): Boolean {
    // This is a prefix test only, so "assets/x" also matches. Null and empty paths return false.
    return !TextUtils.isEmpty(path) && path!!.startsWith("asset")
}

/**
 * The host must match exactly, including case. An empty configured host rejects every URI.
 */
fun isStickerStoreHost(uri: Uri): Boolean {

    val hostUrl =
        AppUtils.getMetaDataString("com.lanretix.android.cmail.STORE_HOST")

    if (TextUtils.isEmpty(hostUrl)) {
        UiLog.warn(TAG, "isStickerStoreHost", "Empty host")
        return false
    }

    if (hostUrl != uri.host) {
        UiLog.warn(
            TAG,
            "isStickerStoreHost",
            "invalid host given. hostUrl = $hostUrl | uri = " + uri.host
        )
        return false
    }

    return true
}

/**
 * A store screen whose fragment lost its view, activity or attachment has no list to update, so
 * background work meant for it (such as a recent stickers change) stops there.
 */
fun isInvalidState(fragment: androidx.fragment.app.Fragment): Boolean = !FragmentUtils.isFragmentAlive(fragment)

fun ToolbarAware.hasParentHandler(): Boolean {

    val parent = parentFragment
    // Only a ValidityChecker parent is asked. Any other parent, or no parent, gives false.
    return if (parent is ValidityChecker) parent.canHandle(title) else false

}

fun ConversationView.showInstallationFailDialog() {

    val options = TypedBundle(Bundle())
    val extra = TypedBundle(Bundle())
    val buttons = ArrayList<WmcDialogAction>()
    val check = ArrayList<ChatOption>()

    val dismiss = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
    dismiss.text = R.string.dialog_dismiss.toString()
    buttons.add(dismiss.build())

    val dialog = WMCDialog(
        "com.lanretix.android.cmail.STORE_INSTALLATION_FAIL",
        true,
        true,
        false,
        R.string.settings_sticker_store.toString(),
        R.string.store_install_error.toString(),
        false,
        buttons,
        check,
        options,
        extra,
        null,
        null
    )

    WmcDialogHelper.showDialog(this, dialog)

}

fun ConversationView.showInvalidLinkDialog() {

    val options = TypedBundle(Bundle())
    val extra = TypedBundle(Bundle())
    val buttons = ArrayList<WmcDialogAction>()
    val check = ArrayList<ChatOption>()

    val dismiss = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL")
    dismiss.text = R.string.dialog_dismiss.toString()
    buttons.add(dismiss.build())

    val dialog = WMCDialog(
        "com.lanretix.android.cmail.STORE_INVALID_LINK",
        true,
        true,
        false,
        R.string.dialog_bot_not_found_title.toString(),
        R.string.dialog_package_not_found_description.toString(),
        false,
        buttons,
        check,
        options,
        extra,
        null,
        null
    )

    WmcDialogHelper.showDialog(this, dialog)
}

public fun Continuation<*>.toDebugString(): String {
    if (this is SelfDescribingContinuation) return this.toString()

    // If toString throws, the class name stands in for it, keeping the identity hash suffix.
    return try {
        "$this@${this.hexAddress}"
    } catch (throwable: Throwable) {
        "${this::class.java.name}@${this.hexAddress}"
    }
}

/**
 * Returns true only when the zip exists and every entry is handled without an exception. Skipped
 * entries do not count as failures. On success the zip is deleted.
 */
fun unzipFile(zipFileName: String, targetDirectory: String): Boolean {
    UiLog.trace(
        TAG,
        "unzipFile",
        "Extracting $zipFileName to $targetDirectory"
    )

    try {
        val zipFile = File(zipFileName)

        val targetDirFile = File(targetDirectory)
        val targetDirPath = targetDirFile.canonicalPath

        createDirectories(targetDirPath)

        if (zipFile.exists()) {
            val zipFileEntity = ZipFile(zipFile)
            zipFileEntity.use {
                val entries = zipFileEntity.entries()

                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val entryName = entry.name

                    // Check for zip slip vulnerability
                    val canonicalEntryPath = File(targetDirPath, entryName).canonicalPath
                    // Appending the separator stops a sibling such as "/data/out2" from passing as
                    // inside "/data/out".
                    if (!canonicalEntryPath.startsWith(targetDirPath + File.separator)) {
                        UiLog.warn(TAG, "unzipFile", "Insecure Zip entry. Skipping $entryName")
                        continue
                    }

                    UiLog.trace(TAG, "unzipFile", "Extracting $entryName")

                    if (entry.isDirectory) {
                        createDirectories(canonicalEntryPath)
                    } else {
                        createDirectories(File(canonicalEntryPath).parent)
                        BufferedInputStream(zipFileEntity.getInputStream(entry)).use { bis ->
                            FileOutputStream(canonicalEntryPath).use { fileOutputStream ->
                                var count: Int
                                // Copies in 8 KB chunks until read returns -1 at the end of the entry.
                                val data = ByteArray(8192)
                                while (bis.read(data).also { count = it } != -1) {
                                    fileOutputStream.write(data, 0, count)
                                }
                            }
                        }
                    }
                }
            }

            // A failed delete is only left unlogged; the result is still true.
            if (zipFile.delete()){
                UiLog.trace(TAG, "unzipFile", "Original zip $zipFileName deleted")
            }
            UiLog.trace(
                TAG,
                "unzipFile",
                "All files from zip successfully extracted to $targetDirPath"
            )
            return true
        } else {
            UiLog.error(TAG, "unzipFile", "unzip. Unable to find $zipFileName")
            return false
        }
    } catch (e: Exception) {
        UiLog.error(TAG, "unzipFile", "Failed decompressing a zip file: " + e.message)
        return false
    }
}

// Maps a zero-based ordinal to its one-based code, defaulting to the first code.
fun findMatchingCode(code: Int): Int {
    val codes = intArrayOf(1, 2, 3)
    // For example, 0 gives 1 and 2 gives 3.
    for (value in codes) {
        if (value - 1 == code) {
            return value
        }
    }
    return 1
}

/**
 * True when the fragment is the page of its tab host's current tab, or when it is not hosted in
 * tabs at all (then it is the only page): the toolbar is shared, so only that page fills it in.
 */
fun isCurrentTab(fragment: androidx.fragment.app.Fragment): Boolean {
    val host = fragment.parentFragment as? BaseTabNavFragment ?: return true
    val tabs = host.tabLayout ?: return false
    return host.getFragmentAt(tabs.currentTabPosition) === fragment
}

/** The toolbar of the fragment's tab host; null when the fragment is not hosted in tabs. */
fun findToolbar(fragment: androidx.fragment.app.Fragment): CustomToolbar? =
    (fragment.parentFragment as? BaseTabNavFragment)?.toolbar

/** Swipe to refresh is offered only on the tab that is shown; a hidden tab keeps it off. */
fun isRefreshAllowed(fragment: androidx.fragment.app.Fragment): Boolean = isCurrentTab(fragment)

/**
 * An install result reached a store catalog tab (HostFragment, TaskRunnable22 kind 4): its rows are
 * redrawn so a package whose install failed shows its action button again, as the other store
 * lists do on the same result. A tab that lost its view has nothing to redraw.
 */
fun checkAssetPath(fragment: BaseStoreFragment<*>) {
    if (isInvalidState(fragment)) {
        return
    }
    fragment.adapter?.notifyDataSetChanged()
}
