package unnamed;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room converter that stores a {@link Date} as its epoch milliseconds in an INTEGER column; null
 * stays null both ways.
 */
public final class DateConverter {

    /**
     * @return the date at the given epoch milliseconds, or null for a NULL column
     */
    @TypeConverter
    @Nullable
    public static Date fromTimestamp(@Nullable Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * @return the epoch milliseconds of the date, or null for a null date
     */
    @TypeConverter
    @Nullable
    public static Long toTimestamp(@Nullable Date date) {
        return date == null ? null : date.getTime();
    }
}
