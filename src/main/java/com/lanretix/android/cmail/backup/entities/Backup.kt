/*
 * Holds the fields shared by every backup kind, with Gson names for JSON and a Parcelable layout
 * that subclasses extend. Subclasses call super.writeToParcel first and then append their own
 * fields, while their Parcel constructors chain to the base Parcel constructor before reading
 * those extras, so both sides stay in the same order.
 */
package com.lanretix.android.cmail.backup.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.CallSuper
import com.dortatra.wcl.COMLibApp
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import unnamed.FragmentUtils
import com.google.gson.annotations.SerializedName as JsonField

abstract class Backup(
	source: Int,
	name: String,
	size: Long,
	date: Long,
	type: Int,
	expires: String,
	inUse: Boolean,
	trigger: String,
) : Parcelable {

	@field:JsonField("source")
	val source: Int = source

	@field:JsonField("name")
	val name: String = name

	@field:JsonField("size")
	val size: Long = size

	@field:JsonField("date")
	var date: Long = date

	@field:JsonField("type")
	@get:BackupTypeHint
	val type: Int = type

	@field:JsonField("expires")
	val expires: String = expires

	@field:JsonField("inUse")
	var inUse: Boolean = inUse

	@field:JsonField("trigger")
	var trigger: String = trigger

	final override fun describeContents(): Int {
		return 0
	}

	/**
	 * Ends with "]" but opens nothing, so each subclass toString supplies its own prefix and
	 * opening bracket.
	 */
	override fun toString(): String = buildString {
		append("source=").append(source)
		append(", name=").append(name)
		append(", size=").append(size)
		append(", date=").append(date)
		append(", type=").append(type)
		append(", expires=").append(expires)
		append(", inUse=").append(inUse)
		append(", trigger=").append(trigger)
		append("]")
	}

	/**
	 * The order here must match the Parcel constructor below: source, name, size, date, type,
	 * expires, inUse, trigger.
	 */
	@CallSuper
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(source)
		dest.writeString(name)
		dest.writeLong(size)
		dest.writeLong(date)
		dest.writeInt(type)
		dest.writeString(expires)
		FragmentUtils.writeBooleanCompat(dest, inUse)
		dest.writeString(trigger)
	}

	@Retention(AnnotationRetention.SOURCE)
	annotation class BackupFlagHint

	@Retention(AnnotationRetention.SOURCE)
	annotation class BackupTypeHint;

	constructor() : this(0, "", 0L, 0L, 0, "", false, COMLibApp.getContext().packageName)

	/**
	 * A null name, expires or trigger in the parcel throws through !!.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readLong(),
		parcel.readLong(),
		parcel.readInt(),
		parcel.readString()!!,
		FragmentUtils.readBooleanCompat(parcel), parcel.readString()!!
	)
}
