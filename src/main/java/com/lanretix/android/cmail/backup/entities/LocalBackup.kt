/*
 * Describes a backup file reached through a Uri, filling its name, size, modification date and
 * type by asking UriHandlers about the Uri at construction. The type comes from matching the file
 * extension against one matcher per backup source, falling back to 0 with a warning. Identity is
 * the Uri alone, and the parcel form appends the Uri and the shared-storage flag after the base
 * fields.
 */
package com.lanretix.android.cmail.backup.entities

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.COMLibApp
import kotlin.NoWhenBranchMatchedException
import unnamed.BackupFileTypeMatcher
import unnamed.BackupSource
import unnamed.FragmentUtils
import com.google.gson.annotations.SerializedName as JsonField
import unnamed.MbkExtensionHandler
import unnamed.TypedStringMatcher
import unnamed.UiLog
import unnamed.UriHandlers
import unnamed.VmgExtensionMatcher
import unnamed.getFileExtension

class LocalBackup : Backup {

	@field:JsonField("uri")
	val uri: Uri

	@JvmField
	val inSharedStorage: Boolean

	/**
	 * Source is fixed at 0, expires empty and inUse false; the lookups are companion functions
	 * because nothing of this instance can be used before super runs.
	 */
	constructor(
		uri: Uri,
		inSharedStorage: Boolean = true,
		trigger: String = COMLibApp.getContext().packageName,
	) : super(0, fileNameOf(uri), sizeOf(uri), dateOf(uri), typeOf(uri), "", false, trigger) {
		this.uri = uri
		this.inSharedStorage = inSharedStorage
	}

	/**
	 * Two backups with the same Uri are equal whatever their size, date or flags.
	 */
	override fun equals(obj: Any?): Boolean {
		if (this === obj) return true
		if (javaClass != obj?.javaClass) return false
		obj as LocalBackup

		return uri == obj.uri
	}

	override fun hashCode(): Int {
		return uri.hashCode()
	}

	override fun toString(): String {
		return "LocalBackup[uri=$uri, isInSharedStorage=$inSharedStorage, ${super.toString()}"
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeParcelable(uri, flags)
		FragmentUtils.writeBooleanCompat(dest, inSharedStorage)
	}

	constructor(parcel: Parcel) : super(parcel) {
		// Read after the base fields, matching writeToParcel; a missing Uri throws through !!.
		uri = parcel.readParcelable(Uri::class.java.classLoader)!!
		inSharedStorage = FragmentUtils.readBooleanCompat(parcel)
	}

	class LocalBackupCreator : Parcelable.Creator<LocalBackup> {
		override fun createFromParcel(parcel: Parcel): LocalBackup {
			return LocalBackup(parcel)
		}

		override fun newArray(size: Int): Array<LocalBackup?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR = LocalBackupCreator()

		@JvmStatic
		private fun fileNameOf(uri: Uri): String {
			return UriHandlers.getFileName(COMLibApp.getContext(), uri)
		}

		@JvmStatic
		private fun sizeOf(uri: Uri): Long {
			return UriHandlers.getFileSize(COMLibApp.getContext(), uri)
		}

		@JvmStatic
		private fun dateOf(uri: Uri): Long {
			return UriHandlers.getLastModified(COMLibApp.getContext(), uri)
		}

		@Backup.BackupTypeHint
		@JvmStatic
		private fun typeOf(uri: Uri): Int {
			val uriString = fileNameOf(uri)
			val extension = getFileExtension(uriString)
			return backupType(uriString, extension)
		}

		@JvmStatic
		private fun matchersFor(): List<TypedStringMatcher> {
			// Only sources whose name appears in the supported list get a matcher
			return BackupSource.values()
				.filter { it.name in "BACKUP|VMG_INBOX|VMG_SENTBOX" }
				.map {
					when (it.ordinal) {
						0 -> BackupFileTypeMatcher()
						1, 2, 3 -> VmgExtensionMatcher()
						4 -> MbkExtensionHandler()
						else -> throw NoWhenBranchMatchedException()
					}
				}
		}

		@Backup.BackupTypeHint
		@JvmStatic
		private fun backupType(fileName: String, extension: String): Int {
			// Tries matchers in BackupSource order and returns the type of the first that accepts
			// the extension; the list is rebuilt on each call.
			val iterator = matchersFor().iterator()
			while (iterator.hasNext()) {
				val matcher = iterator.next()
				if (matcher.accepts(extension)) {
					return matcher.type
				}
			}
			UiLog.warn(
				"BackupUtils", "getBackupType",
				"Failed to obtain type from extension: fileName=$fileName | extension=$extension"
			)
			// When no matcher accepts the extension, the type is 0 after logging the file name and
			// extension.
			return 0
		}
	}
}
