/*
 * Keeps a database registry in which each file record, the resource, can have many file ids, and
 * the number of ids acts as its reference count. Registering a path always adds a new unique id.
 * Unregistering removes one id and deletes the record, and the file on disk if it is marked for
 * deletion, once no ids remain. Open descriptors are cached per file id under connectionLock for
 * writeFile. Path lookups that may register a file run under registryLock. New files go either to
 * a purpose folder or, for media purposes 9 to 11, through MediaStore.
 */
package unnamed

import android.os.ParcelFileDescriptor
import androidx.core.util.Pair
import com.lanretix.android.cmail.db.WmcDatabase
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable
import kotlin.math.abs

class FileManagerImpl : FileIdResolver {

	/**
	 * Guards connections; only openConnection and closeFile take it.
	 */
	private val connectionLock = Any()
	/**
	 * Held by getFileId, getFileIdNonMigrated and registerFileEntry around their lookup and
	 * registration.
	 */
	internal val registryLock = Any()

	/**
	 * File id mapped to its open descriptor and the mode that descriptor was opened with.
	 */
	private val connections: HashMap<String, Pair<ParcelFileDescriptor, Int>> = hashMapOf()


	/**
	 * Synchronized on the instance, so two callers can't both draw the same unused UUID. It loops
	 * until the file id table holds no row with that id.
	 */
	@Synchronized
	fun generateFileId(): String {
		var fileId: String

		do {
			fileId = UUID.randomUUID().toString()
		} while (WmcDatabase.getInstance().fileDao.countByFileId(fileId) > 0)

		return fileId
	}

	/**
	 * Wraps the stored path of the matching record, or returns null when there is none.
	 */
	override fun getFile(filePath: String): File? {
		return WmcDatabase.getInstance().fileDao.findFileByPath(filePath)?.run {
			File(this.filePath)
		}
	}

	/**
	 * Returns a descriptor for fileId, reusing the cached one when it covers the requested mode.
	 * Returns null when opening fails, and in that case the map is not updated.
	 */
	override fun openConnection(mode: Int, fileId: String): ParcelFileDescriptor? {
		synchronized(connectionLock) {
			val connection = connections[fileId]

			val pfd = if (connection != null) {
				// A read-write descriptor serves every mode. For example, a cached WRITE_ONLY
				// entry asked for READ_ONLY falls through, is closed and is reopened as
				// READ_WRITE.
				if (connection.second == ParcelFileDescriptor.MODE_READ_WRITE || connection.second == mode) {
					UiLog.debug(TAG, "getFileConnection", "connection already opened, re-using it. fileId=$fileId")
					return connection.first
				}

				UiLog.debug(
					TAG,
					"getFileConnection",
					"connection already opened. Changing mode. fileId=$fileId"
				)
				connection.first.closeQuietly()

				// Reopening as read-write covers both the old mode and the requested one.
				FileAccess.instance.openFileDescriptor(ParcelFileDescriptor.MODE_READ_WRITE, fileId)
			} else {
				FileAccess.instance.openFileDescriptor(mode, fileId)
			}

			if (pfd != null) {
				// Stores the mode that was opened, so after a mode change the entry records
				// read-write.
				connections[fileId] = Pair(pfd, if (connection != null) ParcelFileDescriptor.MODE_READ_WRITE else mode)

				UiLog.debug(TAG, "getFileConnection", "new connection created for fileId=$fileId")
			}

			return pfd
		}
	}

	/**
	 * An unknown id does nothing. The entry leaves the map before its descriptor is closed.
	 */
	override fun closeFile(fileId: String) {
		synchronized(connectionLock) {
			val connection = connections[fileId] ?: return

			connections.remove(fileId)
			connection.first.closeQuietly()

			UiLog.debug(TAG, "closeFile", "Closed connection for fileId=$fileId")
		}
	}

	/**
	 * Tries a migrated id first, then a non-migrated one. Failing both, it registers a file that
	 * exists on disk as temporal, migrated and UI-registered. Otherwise it returns an empty
	 * string, which callers test for failure.
	 */
	override fun getFileId(fullPath: String): String {
		synchronized(registryLock) {
			val fileId = findFileId(fullPath, true)
			if (fileId != null) {
				return fileId
			}

			val nonMigratedFileId = findFileId(fullPath, false)
			if (nonMigratedFileId != null) {
				return nonMigratedFileId
			}

			if (File(fullPath).exists()) {
				return registerFile(
					filePath = fullPath,
					folder = "",
					purpose = 0,
					flags = 0,
					temporal = true,
					migrated = true,
					uiRegistry = true
				)
			}
		}

		// Reached only when no id was found and the file is absent; this logging runs after the
		// lock is released.
		LogHelper.warn(
			fullPath,
			"no fileId found and file does not exist. path=",
			TAG,
			"getFileId"
		)
		return ""
	}

	fun findFileId(filePath: String, migrated: Boolean): String? {
		return WmcDatabase.getInstance().fileDao.getFileIdByPath(filePath, migrated)
	}

	/**
	 * Same as getFileId, but it skips the migrated lookup and registers without UI registry.
	 */
	override fun getFileIdNonMigrated(fullPath: String): String {
		synchronized(registryLock) {
			val fileId = findFileId(fullPath, false)
			if (fileId != null) {
				return fileId
			}

			if (File(fullPath).exists()) {
				return registerFile(
					filePath = fullPath,
					folder = "",
					purpose = 0,
					flags = 0,
					temporal = true,
					migrated = true,
					uiRegistry = false
				)
			}
		}

		LogHelper.warn(
			fullPath,
			"no fileId found and file does not exist. path=",
			TAG,
			"getFileId"
		)
		return ""
	}

	/**
	 * Runs in one transaction, so the record lookup and the count see the same state. It returns
	 * the number of file ids pointing at the record, or 0 for an unknown path.
	 */
	override fun getReferenceCount(fullPath: String): Int {
		return WmcDatabase.getInstance().fileDao.run {
			database.runInTransaction(Callable {
				val file = findFileEntryByFilePath(fullPath)
				if (file == null) {
					return@Callable 0
				}

				val resourceId = file.id
				return@Callable countByResourceId(resourceId)
			})
		}
	}

	/**
	 * Returns the new empty file, or an existing registered one when reuseExisting is set; returns
	 * null on any failure.
	 */
	fun createNewFile(fileInfo: FileInfo): File? {
		UiLog.debug(TAG, "handleNewFileCreation", "fileInfo=$fileInfo")

		val flags = fileInfo.flags
		val purpose = fileInfo.purpose

		// Unflagged media purposes are created through the gallery storage.
		if (!2L.intersects(flags) && !4L.intersects(flags)) {
			// Purposes 0 to 8 fall through to the purpose folder. An unknown purpose is reported
			// and then also falls through.
			when (purpose) {
				0, 1, 2, 3, 4, 5, 6, 7, 8 -> {
				}
				9, 10, 11 ->
					return handleNewMediaFileCreation(fileInfo)
				else ->
					UiLog.reportAssertException(IllegalStateException("Invalid purpose: $purpose"))
			}
		}

		// Everything else goes into the purpose folder:
		val filePath =
			StorageManager.getInstance().getPurposePath(purpose, fileInfo.flags.toInt())

		val directory = File(filePath)
		if (!directory.exists()) {
			val isCreated = directory.mkdirs()
			if (!isCreated) {
				IoErrorLogger.logError(
					"failed to create folder. path=",
					filePath,
					TAG,
					"handleNewFileCreation"
				)
				return null
			}
		}

		val fileName = fileInfo.fileName

		// getFileId can register the file as a side effect when it exists on disk but has no
		// record.
		if (fileInfo.reuseExisting) {
			val file = File(filePath, fileName)
			val fileId = getFileId(file.path)
			if (fileId.isNotEmpty()) {
				return file
			}
		}

		// While the registry already has a record at the candidate path, it asks createFile for
		// another candidate, passing the last candidate's name.
		var newFile = ExternalFileHelper.StorageFiles.createFile(filePath, fileName, true)

		// Try to find free name for the file:
		while (WmcDatabase.getInstance().fileDao.findFileEntryByFilePath(newFile.path) != null) {
			newFile = ExternalFileHelper.StorageFiles.createFile(filePath, newFile.name, false)
		}

		return try {
			// createNewFile returns false when the name exists on disk but not in the registry.
			// That gives null rather than trying another name.
			if (newFile.createNewFile()) {
				// Name is valid:
				newFile
			} else {
				null
			}
		} catch (e: IOException) {
			UiLog.error(
				TAG,
				"handleNewFileCreation",
				"failed to create new file. error=" + e.message
			)
			null
		}
	}

	/**
	 * Creates the file and then registers it with the request's purpose and flags. It returns the
	 * new file id, or an empty string when creation failed.
	 */
	override fun obtainFile(fileInfo: FileInfo): String {
		UiLog.debug(TAG, "obtainFile", "fileInfo=$fileInfo")

		val newFile = createNewFile(fileInfo)
		if (newFile == null) {
			UiLog.warn(TAG, "obtainFile", "file creation failed. fileInfo=$fileInfo")
			return ""
		}

		// For a reused file this adds another id to its record, raising its reference count.
		val fileId = registerFile(
			filePath = newFile.path,
			folder = "",
			purpose = fileInfo.purpose,
			flags = fileInfo.flags.toInt(),
			temporal = true,
			migrated = true,
			uiRegistry = fileInfo.uiRegistry
		)
		UiLog.debug(TAG, "obtainFile", "new file created. fileId=$fileId, fullPath=${newFile.path}")

		return fileId
	}

	/**
	 * Registers with purpose 0, flags 0 and migrated set, under registryLock.
	 */
	override fun registerFileEntry(
		temporal: Boolean,
		uiRegistry: Boolean,
		filePath: String,
		folder: String
	): String {
		synchronized(registryLock) {
			return registerFile(
				filePath,
				folder,
				0,
				0,
				temporal,
				true,
				uiRegistry
			)
		}
	}

	/**
	 * Always returns a fresh id. An unknown path gets a new record and its first id. For a known
	 * path, only an id linked to the existing record is inserted, and the purpose, flags, temporal
	 * and migrated arguments are ignored. Registering the same path twice therefore gives
	 * getReferenceCount 2.
	 */
	fun registerFile(
		filePath: String,
		folder: String,
		purpose: Int,
		flags: Int,
		temporal: Boolean,
		migrated: Boolean,
		uiRegistry: Boolean
	): String {
		val existingFile = WmcDatabase.getInstance().fileDao.findFileEntryByFilePath(filePath)

		val fileId = generateFileId()
		if (existingFile == null) {
			// New file.
			val fileRecord =
				FileRecord(filePath, folder, temporal, purpose, flags)
			fileRecord.isMigrated = migrated
			WmcDatabase.getInstance().fileDao.insertFileWithFileId(
				DbFileId(fileId, uiRegistry),
				fileRecord
			)
			UiLog.debug(
				TAG,
				"doRegisterFile",
				"ref counter | new file registered | path=" + filePath + "; newFileId=" + fileId
			)
		} else {
			val resourceId = existingFile.id

			WmcDatabase.getInstance().fileDao.insertFileId(
				DbFileId(
					fileId,
					resourceId,
					uiRegistry
				)
			)
			LogHelper.debug(
				fileId,
				StringBuilder("ref counter | counter incremented | path=").append(filePath).append("; newFileId="),
				TAG,
				"doRegisterFile"
			)
		}

		return fileId
	}

	/**
	 * Whether the file at filePath was already copied to the gallery: its file record keeps the
	 * gallery file name.
	 */
	fun doesFileAlreadyExists(filePath: String): Boolean =
		!WmcDatabase.getInstance().fileDao.findFileEntryByFilePath(filePath)?.savedFileName.isNullOrEmpty()

	/**
	 * Stores the gallery file name under which the file at filePath was saved; a path without a
	 * file record is left as it is.
	 */
	fun updateSavedFileName(filePath: String, savedFileName: String) {
		val fileDao = WmcDatabase.getInstance().fileDao
		val fileRecord = fileDao.findFileEntryByFilePath(filePath) ?: return
		fileRecord.savedFileName = savedFileName
		fileDao.updateFile(fileRecord)
	}

	/**
	 * Registers a dumped file and returns its resource id.
	 */
	override fun registerFileFromDump(filePath: String, folder: String?): Long {
		val existingFile = WmcDatabase.getInstance().fileDao.findFileEntryByFilePath(filePath)
		val resource: Long

		val folderName = folder ?: ""

		// A new record is temporal and not migrated, and insertFileWithFileId's return value is
		// used as the resource id.
		if (existingFile == null) {
			// New file.
			val fileId = generateFileId()
			val fileRecord = FileRecord(filePath, folderName, true, 0, 0)
			fileRecord.isMigrated = false
			resource = WmcDatabase.getInstance().fileDao.insertFileWithFileId(
				DbFileId(fileId, false),
				fileRecord
			)
			UiLog.debug(
				TAG,
				"registerFileFromDump",
				"ref counter | new file registered | path=$filePath; fileId=$fileId; resourceId=$resource"
			)
		} else {
			// A known path gets no new file id; its UI registry value is cleared instead.
			val dbRes = existingFile.id
			resource = dbRes.toLong()
			WmcDatabase.getInstance().fileDao.updateUiRegistry(
				false,
				dbRes
			)
		}

		return resource
	}

	/**
	 * Returns false when no record, a non-migrated record or no id row was found. Returns true
	 * while references remain or when an unmarked record is dropped. Otherwise returns whether the
	 * disk file, and any folder, were removed.
	 */
	override fun unregisterFile(fileId: String): Boolean {
		closeFile(fileId)
		// Find corresponding file id entry:
		val file = WmcDatabase.getInstance().fileDao.findFileByPath(fileId)
		if (file == null) {
			LogHelper.debug(
				fileId,
				"ref counter | no file store in DB | fileId=",
				TAG,
				"doUnregisterFile"
			)
			return false
		}

		// A non-migrated record keeps its id row and its connection stays closed.
		if (!file.isMigrated) {
			LogHelper.debug(
				fileId,
				"File is not migrated yet. | fileId=",
				TAG,
				"doUnregisterFile"
			)
			return false
		}

		// Delete file id:
		if (WmcDatabase.getInstance().fileDao.deleteFileId(fileId) == 0) {
			LogHelper.debug(
				fileId,
				"ref counter | no file store in DB | fileId=",
				TAG,
				"doUnregisterFile"
			)
			return false
		}

		// Count other references:
		val resourceId = file.id
		// Counted after the delete, so this is the number of remaining references. With two ids,
		// removing one leaves 1 and the file is kept.
		val occurrences: Int =
			WmcDatabase.getInstance().fileDao.countByResourceId(resourceId)

		// Check counter:
		if (occurrences > 0) {
			LogHelper.debug(
				file.filePath,
				StringBuilder("ref counter | counter decremented | counter=").append(occurrences).append("; path="),
				TAG,
				"doUnregisterFile"
			)
			return true
		}

		// Remove file record:
		WmcDatabase.getInstance().fileDao.deleteFile(file)

		// Delete the file itself only if it is marked for removal:
		if (!file.isMarkedForDeletion) {
			LogHelper.debug(
				file.filePath,
				StringBuilder("ref counter | counter reached zero but not marked for deletion | path="),
				TAG,
				"doUnregisterFile"
			)
			return true
		}

		// Remove file:
		var result = File(file.filePath).delete()
		LogHelper.debug(
			file.filePath,
			StringBuilder("ref counter | file removed | success=").append(result).append("; path="),
			TAG,
			"doUnregisterFile"
		)

		// Remove folder:
		val folder = file.folderPath
		// Folder success is and-ed in, so a failed folder removal makes the result false even when
		// the file was deleted.
		if (folder.isNotEmpty()) {
			result = result and removeFolderIfEmpty(folder)
			UiLog.debug(
				TAG,
				"doUnregisterFile",
				"ref counter | folder removed | success=$result; path=$folder"
			)
		}

		return result
	}

	/**
	 * Only migrated ids are found, and only the one id returned is removed, so a single reference
	 * goes.
	 */
	override fun unregisterFileFromPath(filePath: String): Boolean {
		val fileId =
			WmcDatabase.getInstance().fileDao.getFileIdByPath(filePath, true)
				?: return run {
					UiLog.info(TAG, "unregisterFileFromPath", "No file found. filePath=$filePath")
					false
				}

		return unregisterFile(fileId)
	}

	/**
	 * The folder's registry rows are removed, in one transaction, only when deleteRecursively
	 * reports success.
	 */
	fun removeFolderIfEmpty(folder: String): Boolean {
		val result = deleteRecursively(File(folder))
		if (result) {
			WmcDatabase.getInstance().fileDao.database.runInTransaction(Runnable {
				FileDao.deleteFolder(WmcDatabase.getInstance().fileDao, folder)
			})
		}

		return result
	}

	/**
	 * Deletes a directory tree on disk (the storage reset clears the cache and avatars folders
	 * with it) and, only if that worked, its registry entry; same work as removeFolderIfEmpty.
	 */
	fun deleteDirectory(path: String): Boolean {
		return removeFolderIfEmpty(path)
	}

	/**
	 * Passes flag as updateUiRegistry's second argument and sets the UI registry value to true.
	 */
	override fun setFileFlag(flag: Int) {
		WmcDatabase.getInstance().fileDao.updateUiRegistry(true, flag)
	}

	/**
	 * Returns the number of bytes written, or -1 when no connection could be opened, the offset is
	 * past the end, or the write failed. The descriptor is left open in connections until
	 * closeFile or unregisterFile.
	 */
	override fun writeFile(fileId: String, buffer: ByteArray, offset: Long): Long {
		var wrt: Long
		val openedFile = openConnection(ParcelFileDescriptor.MODE_WRITE_ONLY, fileId)
		if (openedFile == null) {
			LogHelper.warn(
				fileId,
				"failed to obtain connection. fileId=",
				TAG,
				"write"
			)
			return -1
		} else {
			val fileOutputStream = FileOutputStream(openedFile.fileDescriptor)
			val channel = fileOutputStream.channel
			val fileSize = channel.size().toInt()
			val lastBytePos = fileSize.toLong()

			wrt = -1 // Initial value in case of error
			// An offset equal to the size is accepted and appends.
			if (offset > lastBytePos) {
				UiLog.error(
					"FileUtils",
					"writeFile",
					"Invalid offset position. Offset: $offset, file size: $fileSize"
				)
			} else {
				try {
					// With a 10-byte file, offset 4 writes at 4, offset -1 at 10 and offset -11 at
					// 0. Offset 11 was already rejected.
					val position = if (offset < 0) {
						// If negative, write relative from the end of the file. e.g.
						// -1 = append ; -2 = write in the last byte of the file
						lastBytePos - abs(offset + 1)
					} else {
						offset
					}

					// The channel and the stream share one position, so setting it here moves
					// where the stream writes.
					if (position != channel.position()) {
						channel.position(position)
					}

					// Write the content
					fileOutputStream.write(buffer)

					wrt = buffer.size.toLong()
				} catch (ioe: IOException) {
					UiLog.error(
						"FileUtils",
						"writeFile",
						"Failed to write to file. Error message: ${ioe.message}"
					)
					channel.closeQuietly()
					fileOutputStream.closeQuietly()
				}
			}
		}

		UiLog.debug(TAG, "write", "$wrt bytes written into fileId=$fileId")
		return wrt
	}

	/**
	 * Inserts a MediaStore entry under the purpose folder and resolves it to a file path. Returns
	 * null when either step fails.
	 */
	private fun handleNewMediaFileCreation(fileInfo: FileInfo): File? {
		val path = StorageManager.getInstance().getPurposeFolder(
			fileInfo.purpose,
			fileInfo.flags.toInt()
		)

		// A photo (purpose 9) goes to the camera folder, other media to the folder of their type.
		val uri = MediaStoreHelper.create().insertMedia(
			path,
			fileInfo.fileName,
			fileInfo.fileName,
			MimeType(fileInfo.mimeType),
			System.currentTimeMillis(),
			fileInfo.purpose == 9
		)

		if (uri == null) {
			UiLog.warn(
				TAG,
				"handleNewMediaFileCreation",
				"Failed to create new file. fileInfo=$fileInfo"
			)
			return null
		}

		// An empty resolved path also counts as failure.
		val filePath = ContentUriHandler().getFilePath(COMLibApp.getContext(), uri)
		return if (filePath.isNotEmpty()) File(filePath) else null
	}

	companion object {

		private const val TAG = "FileManagerImpl"
	}
}
