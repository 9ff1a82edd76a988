/*
 * Holds a type code plus an initial and a minimum Calendar, and carries them across Android
 * parcels. The inherited type and the two calendars define identity: equals, hashCode and toString
 * all use these three. writeToParcel stores them in the same order that DialogDateViewTypeCreator
 * reads them back, so the two must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Represents the configuration of a dialog date view
 *
 * @property initCalendar The initial calendar
 * @property minCalendar  The minimum calendar
 */
class CalendarRangeImpl : TypedParcelable {
    /**
     * The constructor does not check this value against minCalendar; it stores whatever pair it
     * gets.
     */
    val initCalendar: Calendar
    val minCalendar: Calendar

    /**
     * Constructor with parameters
     *
     * @param type         View type
     * @param initCalendar Initial calendar
     * @param minCalendar  Minimum calendar
     */
    constructor(type: Int, initCalendar: Calendar, minCalendar: Calendar) : super(type) {
        this.initCalendar = initCalendar
        this.minCalendar = minCalendar
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is CalendarRangeImpl) {
            return false
        }
        // Two ranges with equal calendars but different type codes are unequal, and hashCode mixes
        // in type first to stay consistent with this.
        if (type != o.type) {
            return false
        }
        // Calendar.equals compares the time and the calendar parameters, such as the time zone, so
        // the same instant in another zone is not equal.
        if (initCalendar != o.initCalendar) {
            return false
        }
        return if (minCalendar != o.minCalendar) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result: Int = type
        result = 31 * result + initCalendar.hashCode()
        result = 31 * result + minCalendar.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCDialogDateViewType(type=" + type.toString() +
                ", initCalendar=" + initCalendar.toString() +
                ", minCalendar=" + minCalendar.toString() + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        // Each Calendar is written as a Serializable, so the reader gets a new deserialized
        // Calendar, not the same object.
        out.writeSerializable(initCalendar)
        out.writeSerializable(minCalendar)
    }


    /**
     * The Creator<CalendarRangeImpl> for Parcelable interface
     */
    class DialogDateViewTypeCreator : Parcelable.Creator<CalendarRangeImpl> {
        override fun createFromParcel(parcel: Parcel): CalendarRangeImpl {
            // Arguments are evaluated left to right, which matches the write order: the type int,
            // then initCalendar, then minCalendar.
            return CalendarRangeImpl(parcel.readInt(), parcel.readSerializable() as Calendar,
                    parcel.readSerializable() as Calendar)
        }

        override fun newArray(size: Int): Array<CalendarRangeImpl?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Companion object of CalendarRangeImpl
     */
    companion object {
        /**
         * Creator instance for Parcelable interface
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarRangeImpl> = DialogDateViewTypeCreator()
    }
}
