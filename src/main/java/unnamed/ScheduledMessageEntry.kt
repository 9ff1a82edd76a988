package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI
import java.util.Date

/**
 * A scheduled message as the list and edit screens hand it over (intent extra
 * EXTRA_SCHEDULED_MESSAGE_ENTRY): the message fields plus its selection state in the list.
 */
class ScheduledMessageEntry() : ScheduledMessage(), Parcelable {
    @JvmField
    var selected = false

    constructor(parcel: Parcel) : this() {
        historyId = parcel.readParcelable(HistoryID::class.java.classLoader)
        peer = parcel.readSerializable() as URI?
        message = parcel.readString()
        // -1 stands for no date.
        val time = parcel.readLong()
        date = if (time == -1L) null else Date(time)
        selected = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(historyId, flags)
        dest.writeSerializable(peer)
        dest.writeString(message)
        dest.writeLong(date?.time ?: -1L)
        dest.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledMessageEntry> = EntryCreator()
    }

    class EntryCreator : Parcelable.Creator<ScheduledMessageEntry> {
        override fun createFromParcel(parcel: Parcel): ScheduledMessageEntry {
            return ScheduledMessageEntry(parcel)
        }

        override fun newArray(size: Int): Array<ScheduledMessageEntry?> {
            return arrayOfNulls(size)
        }
    }
}
