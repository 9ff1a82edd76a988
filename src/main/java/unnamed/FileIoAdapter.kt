/*
 * Implements the SDK's IFileIO interface by routing each call through the FileManagerImpl
 * singleton from FileLocatorHolder and through the WmcDatabase file table, with files referred to
 * by string IDs. The companion helpers first map SDK purpose codes and flag bits to internal
 * storage types and flags, and newFile, canCreateFile and updateFlags rely on them. read and
 * reserveSpace open a connection on the file manager by ID. reserveSpace releases it itself
 * through closeFile, and the interface's close method does the same for a given ref. updateName
 * and updateFlags move the file on disk first and write the new path to its database row only
 * after the move succeeds.
 */
package unnamed

import android.os.ParcelFileDescriptor
import android.system.Os
import android.text.TextUtils
import androidx.core.util.Pair
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.sdk.filestore.IFileIO
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Class to adapt the existing Filemanagement to the new FileIO interface definition.
 */
class FileIoAdapter : IFileIO {
    companion object {
        // maps a WMC-SDK purpose to the internal storage type
        @JvmStatic
        fun purposeToStorageType(purpose: Int): Int {
            // Unlisted purposes are reported as an assertion and fall back to storage type 0, the
            // same as purposes 1, 2, 5, 7 and 9. Example: purpose 6 maps to 2, and purpose 3 maps
            // to 3, which canCreateFile treats as backup.
            return when (purpose) {
                0 -> 4
                1, 2, 5, 7, 9 -> 0
                3 -> 3
                4, 6, 8 -> 2
                else -> {
                    UiLog.reportAssertException(IllegalStateException("invalid purpose: $purpose"))
                    0
                }
            }
        }

        /**
         * Swaps bits 4 and 2 and drops every other bit. Examples: flags 6 gives 6, flags 4 gives
         * 2, and flags 1 gives 0. Zero returns 0 without testing any bits.
         */
        @JvmStatic
        fun convertFlags(flags: Int): Int {
            // convert between public and internal flags: 4 -> 2, 2 -> 4
            return if (flags != 0) {
                var ret = 0
                if (FlowUtils.intersects(flags.toLong(), 4L)) ret =
                    ret or 2
                if (FlowUtils.intersects(flags.toLong(), 2L)) ret =
                    ret or 4
                ret
            } else 0
        }
    }

    /**
     * Returns the ID that obtainFile assigns, with reuseExisting and forceNew both false. An empty
     * name becomes the current millis plus ".tmp". The MIME type comes from the final name, while
     * contentType is only logged.
     */
    override fun newFile(name: String, purpose: Int, contentType: String, flags: Int): String {
        val intPurpose = purposeToStorageType(purpose)
        val fileFlags = convertFlags(flags)
        var finalName: String = name
        if (TextUtils.isEmpty(finalName)) {
            finalName = "${System.currentTimeMillis()}.tmp"
        }
        val mime = MediaTypeUtils.getMimeType(finalName)

        val fInfo = FileInfo().apply {
            this.fileName = finalName
            mimeType = mime
            this.purpose = intPurpose
            this.flags = fileFlags.toLong()
            reuseExisting = false
            forceNew = false
        }
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val ret = fileManager.obtainFile(fInfo)
        UiLog.debug(
            "FileIOImpl", "newFile",
            "fileId=$ret, name=$name, purpose=$purpose, contentType=$contentType, flags=$flags"
        )
        return ret
    }

    /**
     * The result of unregisterFile is returned as is, with no check of the file on disk here.
     */
    override fun remove(ref: String): Boolean {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val ret = fileManager.unregisterFile(ref)
        UiLog.debug("FileIOImpl", "remove", "ref=$ref, success=$ret")
        return ret
    }

    /**
     * The backup storage type, 3, returns true before any folder or free-space lookup, whatever
     * the size.
     */
    override fun canCreateFile(purpose: Int, contentType: String, flags: Int, size: Long): Boolean {
        val intPurpose = purposeToStorageType(purpose)

        // ignore space check for backup files
        if (intPurpose == 3) {
            UiLog.debug("FileIOImpl", "canCreateFile", "Backup purpose! contentType=$contentType, flags=$flags, size=$size")
            return true
        }

        val fileFlags = convertFlags(flags)
        val destinyFolder = StorageManager.getInstance().getPurposePath(intPurpose, fileFlags)
        // walk up to the nearest existing parent folder
        var dirFile = File(destinyFolder)
        // The purpose folder may not exist yet, so the loop walks up to the first existing
        // ancestor and measures free space there. Example: for /a/b/c with only /a present, /a is
        // checked. If no ancestor exists, the method returns false.
        while (!dirFile.exists()) {
            dirFile = dirFile.parentFile
            if (dirFile == null) {
                UiLog.error("FileIOImpl", "canCreateFile", "Failed to obtain dir. destinyFolder=$destinyFolder")
                return false
            }
        }
        val hasAvailableStorage = DeviceUtils.hasAvailableStorage(size, dirFile.path)
        UiLog.debug("FileIOImpl", "canCreateFile", "hasSpace=$hasAvailableStorage, destinyFolder=$destinyFolder, size=$size")
        return hasAvailableStorage
    }

    /**
     * Returns null only when the ID has no registered file. The path is returned even if nothing
     * exists at it on disk.
     */
    override fun nativePath(ref: String): String? {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val file = fileManager.getFile(ref)
        val nativePath = file?.path
        UiLog.debug("FileIOImpl", "nativePath", "ref=$ref, nativePath=$nativePath")
        return nativePath
    }

    /**
     * Returns one entry per input file, in input order: an empty string for files marked noop,
     * otherwise the existing or newly registered file ID. Every file that has an ID decrements a
     * counter in the migration ref-counter database. That database is opened once for the whole
     * batch, and an empty list returns before opening it.
     */
    override fun moveFromLegacy(files: List<IFileIO.LegacyFile>): List<String> {
        if (files.isEmpty()) return listOf()
        UiLog.debug("FileIOImpl", "moveFromLegacy", "${files.size} files asked to be migrated")
        val ret: MutableList<String> = ArrayList(files.size)
        val debugRefCount = WmcApplication.debuggable
        val context = COMLibApp.getContext()
        val dbHelper = MigrationRefCounterDbHelper(context)
        val db = dbHelper.writableDatabase
        for (file in files) {
            val filePath = file.path
            val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl

            var fileId = fileManager.findFileId(filePath, false)

            // Check if removed. In that case, decrement RefCount
            if (file.noop) {

                if (!TextUtils.isEmpty(fileId)) {

                    // The counter key is the id of the registry row found by file ID, or 0 when no
                    // row exists.
                    val refCount = WmcDatabase.getInstance().fileDao.findFileByPath(fileId)?.id ?: 0

                    MigrationRefCounterDbHelper.decrementCounter(db, refCount)
                }

                ret.add("")
                continue
            }

            // When no ID is found, the path is registered now using the legacy purpose. Otherwise
            // the existing row's resource ID is overwritten with that purpose.
            if (TextUtils.isEmpty(fileId)) {
                UiLog.warn("FileIOImpl", "moveFromLegacy", "Unable to retrieve file id for path=${file.path}")
                // Try to regenerate by manually creating the fileId
                fileId = fileManager.registerFile(file.path, "", file.purpose, 0, true, false, false)
            } else {
                val resourceId = file.purpose
                FileDao.updateResourceId(WmcDatabase.getInstance().fileDao, fileId, resourceId)
            }

            val refCount = WmcDatabase.getInstance().fileDao.findFileByPath(fileId)?.id ?: 0

            MigrationRefCounterDbHelper.decrementCounter(db, refCount)

            // Add file to the give ID. At this point we know we have an identifier
            ret.add(fileId!!)
        }
        // The database is closed only after the loop, because every iteration writes through this
        // one handle.
        db.close()

        return ret
    }

    /**
     * Only refPath is used in the lookup. pathInfo plays no part.
     */
    override fun getIdFromNativePath(refPath: String, pathInfo: Pair<String, Int>?): String? {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        return fileManager.getFileIdNonMigrated(refPath)
    }

    /**
     * Registers a second, temporary entry for the same on-disk path and returns its new ID, so two
     * refs then point at one file. An unknown ref yields an empty string rather than null.
     */
    override fun newFileRef(ref: String): String {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val file = fileManager.getFile(ref)
        if (file == null) {
            UiLog.error("FileIOImpl", "newFileRef", "no fileId found. ref=$ref")
            return ""
        }
        val path = file.path
        val newref = fileManager.registerFileEntry(temporal = true, uiRegistry = false, filePath = path, folder = "")
        UiLog.debug("FileIOImpl", "newFileRef", "new file of newFileRef=$ref")
        return newref
    }

    /**
     * Returns -1 both for an unknown ref and for a registered file that is missing on disk.
     */
    override fun size(ref: String): Long {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val file = fileManager.getFile(ref)
        if (file == null) {
            UiLog.error("FileIOImpl", "size", "no file found. ref=$ref")
            return -1
        }
        val ret = if (file.exists()) file.length() else -1L
        UiLog.debug("FileIOImpl", "size", "ref=$ref, size=$ret")
        return ret
    }

    override fun updateFlags(ref: String, purpose: Int, flags: Int) {
        // The purpose goes through convertFlags, not purposeToStorageType, so only its bits 4 and
        // 2 survive, swapped, as destination bits.
        val newDestinyFolder = convertFlags(purpose)
        val newFlags = convertFlags(flags)
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val fileRegistry = WmcDatabase.getInstance().fileDao.findFileByPath(ref)
        if (fileRegistry == null) {
            UiLog.debug("FileManagerImpl", "updateFlags", "no registry found for fileId=$ref")
            return
        }

        val oldFlags = fileRegistry.hints
        // Clears from the stored hints every bit set in the converted flags, then ORs in the
        // converted purpose bits. Example: old hints 6, flags 2 (converted to 4) and purpose 4
        // (converted to 2) give 2 or (6 and not 4), which is 2.
        val flagsToSet = newDestinyFolder or (oldFlags and newFlags.inv())

        val parent = File(fileRegistry.filePath)
        var fileName = parent.name
        if (TextUtils.isEmpty(fileName)) {
            fileName = "${System.currentTimeMillis()}.tmp"
        }
        val mime = MediaTypeUtils.getMimeType(fileName)

        val fInfo = FileInfo().apply {
            this.fileName = fileName
            mimeType = mime
            this.purpose = fileRegistry.purpose
            this.flags = flagsToSet.toLong()
            reuseExisting = false
            forceNew = true
        }

        // A new file is created under the new flags with forceNew set, and the content is then
        // moved into it. Failure at either step returns early, leaving the database row on the old
        // path.
        val newFile: File? = fileManager.createNewFile(fInfo)
        if (newFile == null) {
            UiLog.warn("FileManagerImpl", "updateFlags", "Failed to create new file. fileInfo=$fInfo")
            return
        }
        if (!moveFile(fileRegistry.filePath, newFile.path)) {
            UiLog.warn("FileManagerImpl", "updateFlags", "Failed to move file from ${fileRegistry.filePath} to ${newFile.path}")
            return
        }
        val oldPath = fileRegistry.filePath
        // oldPath is captured before this block so the log can still show where the file came
        // from.
        with(fileRegistry) {
            filePath = newFile.path
            this.hints = flagsToSet
        }
        WmcDatabase.getInstance().fileDao.updateFile(fileRegistry)
        UiLog.debug("FileManagerImpl", "updateFlags", "File moved from $oldPath to ${newFile.path}")
    }

    /**
     * Returns null for an unknown ref and for a file missing on disk. Otherwise the extension
     * comes from the file name.
     */
    override fun extension(ref: String): String? {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val file = fileManager.getFile(ref)
        if (file == null) {
            UiLog.error("FileIOImpl", "extension", "no file found. ref=$ref")
            return null
        }
        if (!file.exists()) {
            UiLog.debug("FileIOImpl", "extension", "file does not exist. ref=$ref")
            return null
        }
        val ret = getFileExtension(file.name)
        UiLog.debug("FileIOImpl", "extension", "ref=$ref, extension=$ret")
        return ret
    }

    override fun reserveSpace(ref: String, size: Long): Boolean {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val file = fileManager.getFile(ref)
        // Logs the outcome once for every return path, then passes the result through.
        fun ret(success: Boolean): Boolean {
            UiLog.debug("FileIOImpl", "reserveSpace", "ref=$ref, size=$size, success=$success")
            return success
        }

        if (file == null) {
            UiLog.error("FileManagerImpl", "reserveSpace", "Failed to retrieve file from DB. fileId=$ref")
            return ret(false)
        }

        // return true if the file already has the required size
        if (file.length() >= size) return ret(true)

        // The file is only ever grown. ftruncate sets its length to size, and files already at
        // least that long returned true above, so no existing data is cut off.
        val connection = fileManager.openConnection(ParcelFileDescriptor.MODE_WRITE_ONLY, ref)
        if (connection == null) {
            UiLog.error("FileManagerImpl", "reserveSpace", "failed to obtain connection. fileId=$ref")
            return ret(false)
        }
        var success = true
        try {
            Os.ftruncate(connection.fileDescriptor, size)
        } catch (e: Exception) {
            success = false
            UiLog.error("FileManagerImpl", "reserveSpaceApi", "failed to reserve $size bytes. Error message=${e.message}")
        } finally {
            // closeFile runs in finally, so the connection opened above is released whether or not
            // ftruncate threw.
            fileManager.closeFile(ref)
        }

        return ret(success)
    }

    override fun nativeFd(ref: String, openMode: Int): Long {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        // Open modes 0, 1 and 2 map to read-only, write-only and read-write. Any other value is
        // reported and falls back to read-only.
        val mode: Int = when (openMode) {
            0 ->
                ParcelFileDescriptor.MODE_READ_ONLY
            1 ->
                ParcelFileDescriptor.MODE_WRITE_ONLY
            2 ->
                ParcelFileDescriptor.MODE_READ_WRITE
            else -> {
                UiLog.reportAssertException(IllegalStateException("invalid openMode: $openMode"))
                ParcelFileDescriptor.MODE_READ_ONLY
            }
        }
        val connection = FileAccess.instance.openFileDescriptor(mode, ref)
        // detachFd gives ownership of the raw descriptor to the caller, who must close it. When
        // the open fails, -1 is returned.
        val fd = connection?.detachFd()?.toLong() ?: -1
        UiLog.debug("FileIOImpl", "nativeFd", "ref=$ref, mode=$openMode, fd=$fd")
        return fd
    }

    /**
     * A full array of length bytes is always put into buffer, even when no connection is obtained
     * and bytesRead stays -1. The ByteBuffer therefore needs length bytes remaining, or put throws
     * BufferOverflowException, and the return value tells how many bytes are valid.
     */
    @Throws(IOException::class)
    override fun read(ref: String, buffer: ByteBuffer, offset: Long, length: Long): Long {
        val buf = ByteArray(length.toInt())
        var bytesRead: Long = -1
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val connection = fileManager.openConnection(ParcelFileDescriptor.MODE_READ_ONLY, ref)
        if (connection == null) {
            UiLog.error("FileManagerImpl", "read", "failed to obtain connection. fileId=$ref")
        } else {
            bytesRead = FileUtils.readFile(connection.fileDescriptor, offset, buf, length.toInt()).toLong()
        }
        UiLog.debug("FileIOImpl", "read", "ref=$ref, offset=$offset, size=$length, bytesRead=$bytesRead")
        buffer.put(buf)
        return bytesRead
    }

    /**
     * Renames within the file's current folder. It returns true when the path is unchanged and
     * false when the target name already exists or the move fails. The database row gets the new
     * path only after a successful move.
     */
    override fun updateName(ref: String, name: String): Boolean {
        var success = false
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        val fileRegistry = WmcDatabase.getInstance().fileDao.findFileByPath(ref)
        if (fileRegistry == null) {
            UiLog.debug("FileManagerImpl", "updateFileName", "no registry found for fileId=$ref")
            UiLog.debug("FileIOImpl", "updateName", "ref=$ref, name=$name, success=$success")
            return success
        }

        val parent = File(fileRegistry.filePath).parent
        val newFile = File(parent!!, name)

        success = if (TextUtils.equals(newFile.path, fileRegistry.filePath)) {
            UiLog.debug("FileManagerImpl", "updateFileName", "Resource ${fileRegistry.id} not renamed. Same name")
            true
        } else if (newFile.exists()) {
            UiLog.warn("FileManagerImpl", "updateFileName", "Failed to rename file. Name already taken. oldPath=${fileRegistry.filePath}, newPath=${newFile.path}")
            false
        } else if (moveFile(fileRegistry.filePath, newFile.path)) {
            fileRegistry.filePath = newFile.path
            WmcDatabase.getInstance().fileDao.updateFile(fileRegistry)
            UiLog.debug("FileManagerImpl", "updateFileName", "Resource ${fileRegistry.id} renamed to ${newFile.name}")
            true
        } else {
            UiLog.warn("FileManagerImpl", "updateFileName", "Failed to rename file. oldPath=${fileRegistry.filePath}, newPath=${newFile.path}")
            false
        }
        UiLog.debug("FileIOImpl", "updateName", "ref=$ref, name=$name, success=$success")
        return success
    }

    override fun write(ref: String, buffer: ByteArray, offset: Long): Long {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        // Returns the count reported by the file manager's writeFile at the given offset,
        // unchanged apart from widening to Long.
        val numWritten: Long = fileManager.writeFile(ref, buffer, offset).toLong()
        UiLog.debug("FileIOImpl", "write", "ref=$ref, dataSize=${buffer.size}, offset=$offset, bytesWritten=$numWritten")
        return numWritten
    }

    override fun close(ref: String) {
        val fileManager = FileLocatorHolder.getInstance() as FileManagerImpl
        // Releases the file by its ID through the same closeFile that reserveSpace uses.
        fileManager.closeFile(ref)
        UiLog.debug("FileIOImpl", "close", "ref=$ref")
    }
}
