/*
 * Helps place files in storage: it builds unique or alternative file names that stay within the
 * name length limit, checks free space against a fixed minimum and asks the media scanner to index
 * files. createFile and generateAlternativeFileName split a name into base and extension, add a
 * timestamp or suffix, and trim the result with reduceFileNameSize. Scanning is handed to
 * TaskRunner instead of running on the caller.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import java.io.File

object ExternalFileHelper {
    @JvmField
    val MIN_FREE_SPACE: Long

    @JvmField
    val MIN_SPACE_LIMIT_UNUSED = 0

    init {
        UiLog.debug("StorageUtils", "initializeSpaceLimits", "minimum free space = 50")

        // 50 × 1024 × 1024 = 52,428,800 bytes.
        MIN_FREE_SPACE = 50 * 1024L * 1024L
    }

    /**
     * Another name for a file whose name is taken: the suffix goes between the base name and the
     * extension ("photo.jpg" with "a1b2" gives "photo_a1b2.jpg"), trimmed to the file name limit
     * as uniqueFilePath does with its timestamp.
     */
    @JvmStatic
    fun generateAlternativeFileName(folder: String, fileName: String, suffix: String): File {
        val baseName = removeFileExtension(fileName)
        // Only the part after the last dot counts: "a.tar.gz" gives "gz", and a name without a dot
        // gives an empty extension, so no dot is added.
        var extension = fileName.substringAfterLast('.', "")
        if ("" != extension) {
            extension = ".$extension"
        }
        val alternativeName = reduceFileNameSize(FileNames.join(baseName, "_$suffix", extension), extension)
        return File(folder, alternativeName)
    }

    object StorageFiles {
        @JvmStatic
        fun uniqueFilePath(filePath: String, fileName: String, fileExtension: String): String {
            val encodedDate = ChatUtils2.appendLong(System.currentTimeMillis(), "_")
            val uniqueFileWithExt = FileNames.join(fileName, encodedDate, fileExtension)
            val fileNameReduced = reduceFileNameSize(uniqueFileWithExt, "")
            val finalUniquePath =
                if (uniqueFileWithExt.length == fileNameReduced.length) fileNameReduced
                else {
                    // When trimming shortened the name, it is rebuilt from its first characters so
                    // the timestamp and extension still end it: for a trimmed length of 100, a
                    // 14-character timestamp part and ".jpg", the first 82 characters are kept and
                    // both appended, giving 100 again. If that count is not positive, the trimmed
                    // name is used as is.
                    val charsCount = fileNameReduced.length - encodedDate.length - fileExtension.length
                    if (charsCount > 0) {
                        val prefix = fileNameReduced.substring(0, charsCount)
                        StringBuilder(prefix)
                            .append(encodedDate)
                            .append(fileExtension)
                            .toString()
                    } else fileNameReduced
                }

            return File(filePath, finalUniquePath).absolutePath
        }

        @JvmStatic
        fun hasEnoughFreeSpace(): Boolean {
            // A zero limit switches the check off. Internal storage is tried first, then external
            // storage; enough space on either one passes.
            if (MIN_FREE_SPACE == 0L) {
                UiLog.debug("StorageUtils", "hasEnoughFreeSpace", "feature disabled")
                return true
            } else if (DeviceUtils.hasAvailableStorage(MIN_FREE_SPACE, Environment.getDataDirectory().path)) {
                UiLog.debug("StorageUtils", "hasEnoughFreeSpace", StringBuilder("hasAvailableSpaceInternal | mMinSpace=").append(MIN_FREE_SPACE).toString())
                return true
            } else if (DeviceUtils.hasAvailableStorage(MIN_FREE_SPACE, Environment.getExternalStorageDirectory().path)) {
                UiLog.debug("StorageUtils", "hasEnoughFreeSpace", StringBuilder("hasAvailableSpaceExternal | mMinSpace=").append(MIN_FREE_SPACE).toString())
                return true
            } else {
                return false
            }
        }

        @JvmStatic
        @JvmOverloads
        fun createFile(folder: String, fileName: String, keepName: Boolean = true): File {
            val file = File(folder, fileName)
            // With keepName, a free name is used as given; a taken name, or keepName false, always
            // gets a timestamped unique name.
            if (keepName && !file.exists()) {
                return file
            }

            val fileNameNoExt = removeFileExtension(fileName)
            var fileExtension = fileName.substringAfterLast('.', "")

            if ("" != fileExtension) {
                fileExtension = MessageFormatter2.concat(".", fileExtension)
            }

            return File(uniqueFilePath(folder, fileNameNoExt, fileExtension))
        }

        @JvmStatic
        fun scanFile(filePath: String) {
            // An empty path is only logged and no scan starts.
            if (TextUtils.isEmpty(filePath)) {
                UiLog.warn("StorageUtils", "scanFile", "Empty filename")
            } else {
                // The scan runs as a TaskRunner job, and MediaScanListener receives the scanner's
                // callbacks.
                TaskRunner.execute("StorageUtils.scanFile", 10) {
                    MediaScannerConnection.scanFile(COMLibApp.getContext(), arrayOf(filePath), null as Array<String>?, MediaScanListener())
                }
            }
        }

        @JvmStatic
        fun scanFiles(applicationContext: Context, filePaths: Array<String>) {
            // The whole array is handed to ScanFilesTask on TaskRunner together with the given
            // context.
            TaskRunner.execute("StorageUtils.scanFiles", 10, ScanFilesTask(applicationContext, filePaths))
        }
    }
}
