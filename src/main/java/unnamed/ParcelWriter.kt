/*
 * Writes values into an Android Parcel as id-tagged fields, and also formats name/value pairs and
 * creates value holders. Variable-length writers first call writeHeader, which writes a tagged int
 * and a zero length placeholder and returns the position after them. They then write the payload
 * and call finishHeader, which overwrites the placeholder with the payload's byte count.
 * Fixed-size values use writeSizedHeader, which packs the size into the upper 16 bits of a single
 * int. A null value writes nothing, so that field is absent from the parcel.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull

object ParcelWriter {
    @JvmStatic
    fun appendCookiePair(builder: StringBuilder, pair: NameValue, hasHeaderName: Boolean) {
        builder.append(pair.name)
        val value = pair.value
        if (value != null) {
            builder.append('=')
            var needsQuotes = hasHeaderName
            if (!needsQuotes) {
                var i = 0
                // Scanning stops at the first separator found.
                while (i < value.length && !needsQuotes) {
                    val c = value[i]
                    needsQuotes = " ;,:@()<>\\\"/[]?={}\t".indexOf(c) >= 0
                    ++i
                }
            }
            if (needsQuotes) {
                builder.append('"')
            }
            var i = 0
            while (i < value.length) {
                val c = value[i]
                // Quotes and backslashes get a backslash prefix whether or not the value is
                // wrapped in quotes.
                if ("\"\\".indexOf(c) >= 0) {
                    builder.append('\\')
                }
                builder.append(c)
                ++i
            }
            if (needsQuotes) {
                builder.append('"')
            }
        }
    }

    @JvmStatic
    fun <T> createValueHolder(value: T): Callback<T> {
        // The holder is built empty and then given the value.
        val holder = Callback<T>(null)
        holder.setValue(value)
        return holder
    }

    @JvmStatic
    fun writeHeader(dest: Parcel, id: Int): Int {
        // The id occupies the low 16 bits and the upper 16 bits are forced to ones, which marks a
        // header whose length is in the next int. The id must therefore fit in 16 bits.
        dest.writeInt(id or 0xffff0000.toInt())
        dest.writeInt(0)
        // Returns the payload start; finishHeader needs exactly this value to find the
        // placeholder.
        return dest.dataPosition()
    }

    @JvmStatic
    fun finishHeader(dest: Parcel, startPos: Int) {
        val currentPos = dest.dataPosition()
        // The placeholder sits in the 4 bytes before startPos. For example, with startPos 108 and
        // the payload ending at 140, it writes 32 at 104 and then returns to 140.
        dest.setDataPosition(startPos - 4)
        dest.writeInt(currentPos - startPos)
        dest.setDataPosition(currentPos)
    }

    @JvmStatic
    fun writeSizedHeader(dest: Parcel, id: Int, size: Int) {
        // The id goes in the low 16 bits and the size in the high 16 bits with no separate length
        // int; writeFloat passes a size of 4.
        val header = id or (size shl 16)
        dest.writeInt(header)
    }

    @JvmStatic
    fun writeBundle(@NonNull dest: Parcel, id: Int, value: Bundle?) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        dest.writeBundle(value)
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeByteArrays(@NonNull dest: Parcel, id: Int, value: Array<ByteArray?>?) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        val n = value.size
        // The element count comes first, and each element's null handling is left to
        // Parcel.writeByteArray.
        dest.writeInt(n)
        for (i in 0 until n) {
            dest.writeByteArray(value[i])
        }
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeFloat(@NonNull dest: Parcel, id: Int, value: Float?) {
        if (value == null) {
            return
        }
        writeSizedHeader(dest, id, 4)
        dest.writeFloat(value)
    }

    @JvmStatic
    fun writeBinder(@NonNull dest: Parcel, id: Int, value: IBinder?) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        dest.writeStrongBinder(value)
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeIntArray(@NonNull dest: Parcel, id: Int, value: IntArray?) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        dest.writeIntArray(value)
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeParcelable(@NonNull dest: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
        if (parcelable == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        parcelable.writeToParcel(dest, flags)
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeString(@NonNull dest: Parcel, id: Int, value: String?) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        dest.writeString(value)
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeParcelableArray(@NonNull dest: Parcel, id: Int, value: Array<out Parcelable?>?, flags: Int) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        val n = value.size
        dest.writeInt(n)
        for (i in 0 until n) {
            val parcelable: Parcelable? = value[i]
            if (parcelable == null) {
                // A null element is a single 0. A non-null element gets a placeholder that is then
                // overwritten with the byte length of its content, followed by that content.
                dest.writeInt(0)
            } else {
                // Each element is written as a size-prefixed block
                val sizePos = dest.dataPosition()
                dest.writeInt(1)
                val contentStart = dest.dataPosition()
                parcelable.writeToParcel(dest, flags)
                val endPos = dest.dataPosition()
                dest.setDataPosition(sizePos)
                dest.writeInt(endPos - contentStart)
                dest.setDataPosition(endPos)
            }
        }
        finishHeader(dest, startPos)
    }

    @JvmStatic
    fun writeParcelableList(@NonNull dest: Parcel, id: Int, value: List<Parcelable?>?) {
        if (value == null) {
            return
        }
        val startPos = writeHeader(dest, id)
        val n = value.size
        dest.writeInt(n)
        for (i in 0 until n) {
            val parcelable = value[i]
            if (parcelable == null) {
                dest.writeInt(0)
            } else {
                // Each element is written as a size-prefixed block
                val sizePos = dest.dataPosition()
                dest.writeInt(1)
                val contentStart = dest.dataPosition()
                // Unlike the array variant, list elements are always written with flags 0.
                parcelable.writeToParcel(dest, 0)
                val endPos = dest.dataPosition()
                dest.setDataPosition(sizePos)
                dest.writeInt(endPos - contentStart)
                dest.setDataPosition(endPos)
            }
        }
        finishHeader(dest, startPos)
    }
}
