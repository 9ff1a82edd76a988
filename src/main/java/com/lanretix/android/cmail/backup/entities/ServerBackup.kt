/*
 * Describes a backup stored on a server, identified by serverId, with source fixed at 1. Equality
 * and hashing use serverId alone, and the parcel form appends serverId after the base fields that
 * Backup writes.
 */
package com.lanretix.android.cmail.backup.entities

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.COMLibApp
import com.google.gson.annotations.SerializedName as JsonField

class ServerBackup : Backup {

	@field:JsonField("serverId")
	val serverId: String

	/**
	 * Takes every field explicitly; only the source is fixed.
	 */
	constructor(
		id: String,
		name: String,
		size: Long,
		date: Long,
		type: Int,
		expires: String,
		inUse: Boolean,
		trigger: String,
	) : super(1, name, size, date, type, expires, inUse, trigger) {
		serverId = id
	}

	/**
	 * Shorthand constructor that fixes type to 0 and inUse to false. Other missing fields get
	 * empty or zero defaults; a null trigger stands for this app's own package.
	 */
	constructor(
		serverId: String,
		name: String = "",
		size: Long = 0L,
		date: Long = 0L,
		expires: String = "",
		trigger: String? = COMLibApp.getContext().packageName
	) : this(serverId, name, size, date, 0, expires, false, trigger ?: COMLibApp.getContext().packageName)

	override fun equals(obj: Any?): Boolean {
		if (this === obj) return true
		if (javaClass != obj?.javaClass) return false
		obj as ServerBackup
		// Two instances differing only in size, date or flags still compare equal.
		return serverId == obj.serverId
	}

	override fun hashCode(): Int {
		return serverId.hashCode()
	}

	override fun toString(): String {
		return "ServerManager[serverId=$serverId, ${super.toString()}"
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeString(serverId)
	}

	constructor(parcel: Parcel) : super(parcel) {
		// Read after the base fields, matching writeToParcel; a null id throws through !!.
		serverId = parcel.readString()!!
	}

	class ServerBackupCreator : Parcelable.Creator<ServerBackup> {
		override fun createFromParcel(parcel: Parcel): ServerBackup {
			return ServerBackup(parcel)
		}

		override fun newArray(size: Int): Array<ServerBackup?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * Android looks up this static field to rebuild instances from a Parcel.
		 */
		@JvmField
		val CREATOR = ServerBackupCreator()
	}
}
