/*
 * Builds a calendar range parcelable from initCalendar and minCalendar, which must both be set.
 */
package unnamed

import java.util.Calendar

public class CalendarRangeBuilder : ViewTypeBuilder() {

    var initCalendar: Calendar? = null

    var minCalendar: Calendar? = null

    override fun build(): TypedParcelable {
        return CalendarRangeImpl(5, initCalendar!!, minCalendar!!)
    }
}
