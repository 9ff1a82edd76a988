/*
 * Holds an offset and count pair that can be passed in a Parcel. Equality, hashing and toString
 * all use both fields. writeToParcel writes offset then count, and the creator reads them back in
 * that same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class HistoryOffsetData : Parcelable {
    var offset: Int
    var count: Int

    /**
     * With no arguments, offset and count both start at 0.
     */
    constructor() {
        this.offset = 0
        this.count = 0
    }

    constructor(offset: Int, count: Int) {
        this.offset = offset
        this.count = count
    }

    override fun describeContents(): Int {
        return hashCode()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is HistoryOffsetData) {
            return false
        }
        val that = o
        // Two instances are equal only when both offset and count match.
        return if (offset != that.offset) {
            false
        } else count == that.count
    }

    override fun hashCode(): Int {
        // Example: offset 2 and count 5 give a hash of 31 * 2 + 5 = 67.
        var result = Integer.hashCode(offset)
        result = 31 * result + Integer.hashCode(count)
        return result
    }

    override fun toString(): String {
        return "HistoryOffsetData{offset=" + offset +
                ", count=" + count +
                "}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(count)
    }

    class HistoryOffsetDataCreator : Parcelable.Creator<HistoryOffsetData> {
        override fun createFromParcel(source: Parcel): HistoryOffsetData {
            // Kotlin evaluates arguments left to right, so the first readInt fills offset,
            // matching the write order.
            return HistoryOffsetData(source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<HistoryOffsetData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryOffsetData> = HistoryOffsetDataCreator()
    }
}
