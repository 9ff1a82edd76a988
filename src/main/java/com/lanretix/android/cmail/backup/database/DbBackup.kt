/*
 * Maps one backup record onto a Room table row keyed by serverId and lets it travel between
 * Android components as a Parcelable. writeToParcel and DbBackupCreator must keep the same field
 * order, with messageCount written and read last because it lives outside the primary constructor.
 */
package com.lanretix.android.cmail.backup.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dortatra.wcl.COMLibApp

@Entity(tableName = "BACKUP")
class DbBackup(
	@field:ColumnInfo(name = "serverId")
	@field:PrimaryKey
	val serverId: String,
	@field:ColumnInfo(name = "source")
	val source: Int,
	@field:ColumnInfo(name = "name")
	val name: String,
	@field:ColumnInfo(name = "size")
	val size: Long,
	@field:ColumnInfo(name = "date")
	val date: Long,
	@field:ColumnInfo(name = "type")
	val type: Int,
	@field:ColumnInfo(name = "expires")
	val expires: String,
	@field:ColumnInfo(name = "inUse")
	val inUse: Boolean,
	@field:ColumnInfo(name = "triggered")
	val trigger: String,
) : Parcelable {
	/**
	 * Kept out of the primary constructor, so it starts at 0 and is set on the public field after
	 * an instance exists, as the creator does with apply.
	 */
	@JvmField
	@ColumnInfo(name = "messages")
	var messageCount: Int = 0

	/**
	 * Room does not use this constructor; it gives every column an empty or zero value, inUse
	 * false, and the trigger the running app's package name.
	 */
	@Ignore
	constructor() : this("", 0, "", 0, 0, 0, "", false, COMLibApp.getContext().packageName)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(serverId)
		out.writeInt(source)
		out.writeString(name)
		out.writeLong(size)
		out.writeLong(date)
		out.writeInt(type)
		out.writeString(expires)
		// inUse goes into the parcel as 1 or 0 and is read back as true for any nonzero value.
		out.writeInt(if (inUse) 1 else 0)
		out.writeString(trigger)
		out.writeInt(messageCount)
	}

	override fun equals(other: Any?): Boolean {
		// Only serverId, name, source, size and inUse are compared, so rows differing just in
		// date, type, expires, trigger or messageCount count as equal.
		return if (other !is DbBackup) super.equals(other)
		else serverId == other.serverId && name == other.name && source == other.source && size == other.size && inUse == other.inUse
	}

	override fun hashCode(): Int {
		var result = serverId.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + source
		result = 31 * result + size.hashCode()
		result = 31 * result + inUse.hashCode()
		return result
	}

	override fun toString(): String {
		val b = StringBuilder()
		b.append("DbBackup(")
		b.append("serverId=").append(serverId)
		b.append(", source=").append(source)
		b.append(", name=").append(name)
		b.append(", size=").append(size)
		b.append(", date=").append(date)
		b.append(", type=").append(type)
		b.append(", expires=").append(expires)
		b.append(", inUse=").append(inUse)
		b.append(", trigger=").append(trigger)
		b.append(")")
		return b.toString()
	}

	class DbBackupCreator : Parcelable.Creator<DbBackup> {
		override fun createFromParcel(parcel: Parcel): DbBackup {
			// Reads in the order writeToParcel wrote; each !! throws if a string slot holds null.
			return DbBackup(
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readLong(),
				parcel.readLong(),
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readInt() != 0,
				parcel.readString()!!
			).apply { messageCount = parcel.readInt() }
		}

		override fun newArray(size: Int): Array<DbBackup?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * Android looks up this static field to rebuild instances from a Parcel.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<DbBackup> = DbBackupCreator()
	}
}
