package unnamed

import android.os.ParcelFileDescriptor
import java.io.File

/**
 * The app's file registry: files are known by file ids, several ids may share one stored
 * resource. FileLocatorHolder hands out the one instance.
 */
interface FileIdResolver {

	fun getFile(filePath: String): File?

	fun openConnection(mode: Int, fileId: String): ParcelFileDescriptor?

	fun closeFile(fileId: String)

	fun getFileId(fullPath: String): String

	fun getFileIdNonMigrated(fullPath: String): String

	fun getReferenceCount(fullPath: String): Int

	fun obtainFile(fileInfo: FileInfo): String

	fun registerFileEntry(temporal: Boolean, uiRegistry: Boolean, filePath: String, folder: String): String

	fun registerFileFromDump(filePath: String, folder: String?): Long

	fun unregisterFile(fileId: String): Boolean

	fun unregisterFileFromPath(filePath: String): Boolean

	fun setFileFlag(flag: Int)

	fun writeFile(fileId: String, buffer: ByteArray, offset: Long): Long
}
