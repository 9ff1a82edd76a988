/*
 * Gson-style TypeAdapter that reads and writes java.util.Date, java.sql.Date or Timestamp values
 * as strings. The constructor builds an ordered list of date-time formats from the two style ints:
 * US locale first, then the default locale when it differs, then a LocaleDateFormats format on
 * Java 9 or later. read tries each format in turn and falls back to DateParser. write always uses
 * the first, US format. All access to the list is synchronized on it.
 */
package unnamed;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DefaultDateTypeAdapter extends TypeAdapter
{
    public final Class<? extends Date> dateType;
    /**
     * Example: with a French default locale on Java 11 the list holds three formats, US, French
     * and the LocaleDateFormats one; on Java 8 with a US default it holds only the US format.
     */
    public final ArrayList formats;

    public DefaultDateTypeAdapter(int i, int j, Class dateType)
    {
        super();
        this.formats = new ArrayList();
        DateFormat dateFormat;

        // Only the three supported date classes are accepted, and read relies on this to convert
        // results.
        if ((dateType != Date.class) && (dateType != java.sql.Date.class) && (dateType != Timestamp.class))
        {
            StringBuilder builder = new StringBuilder();

            builder.append("Date type must be one of ");
            builder.append(Date.class);
            builder.append(", ");
            builder.append(Timestamp.class);
            builder.append(", or ");
            builder.append(java.sql.Date.class);
            builder.append(" but was ");
            builder.append(dateType);
            throw new IllegalArgumentException(builder.toString());
        }
        else
        {
            this.dateType = dateType;
            dateFormat = DateFormat.getDateTimeInstance(i, j, Locale.US);
            this.formats.add(dateFormat);
            if (!Locale.getDefault().equals(Locale.US))
            {
                this.formats.add(DateFormat.getDateTimeInstance(i, j));
            }

            if (JavaVersion.javaMajorVersion >= 9)
            {
                this.formats.add(LocaleDateFormats.createDateTimeFormat(i, j));
            }

        }
    }

    @Override
    public final Object read(JsonReader jsonReader)
            throws IOException
    {
        Date date;

        // A JSON null is consumed with nextNull and returned as null, so null values round-trip.
        if (jsonReader.peek() != JsonToken.NULL)
        {
            String value = jsonReader.nextString();
            ArrayList formats = this.formats;
            // Leaves the block as soon as one of the formats parses the value
            parsing:
            synchronized (formats)
            {
                // The lock is needed because DateFormat instances keep internal state and are not
                // thread-safe.
                for (DateFormat format : (ArrayList<DateFormat>)this.formats)
                {
                    try
                    {
                        date = format.parse(value);
                    }
                    catch (ParseException exception)
                    {
                        continue;
                    }
                    break parsing;
                }

                try
                {
                    // Runs only if every format failed; a failure here surfaces as a
                    // WrappedException carrying the original string.
                    date = DateParser.parse(value, new ParsePosition(0));
                }
                catch (ParseException exception)
                {
                    throw new WrappedException(value, exception);
                }
            }

            // The parsed Date is copied into the requested subclass through its millisecond time.
            if (dateType != Date.class)
            {
                if (dateType == Timestamp.class)
                {
                    return new Timestamp(date.getTime());
                }

                if (dateType == java.sql.Date.class)
                {
                    return new java.sql.Date(date.getTime());
                }

                // Can't be reached while the constructor limits dateType to the three classes.
                throw new AssertionError();
            }

            return date;
        }
        else
        {
            jsonReader.nextNull();
            date = null;
        }

        return date;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj)
            throws IOException
    {

        Date date = (Date)obj;
        if (date == null)
        {
            jsonWriter.nullValue();
            return;
        }

        ArrayList formats = this.formats;
        synchronized (formats)
        {
            // Output always uses the US-locale format, whatever the default locale.
            jsonWriter.value(((DateFormat)formats.get(0)).format(date));
        }
    }

    @Override
    public final String toString()
    {
        Object current = formats.get(0);

        // Shows the pattern when the first format is a SimpleDateFormat, otherwise only that
        // format's class name.
        if ((current instanceof SimpleDateFormat))
        {
            SimpleDateFormat _current = (SimpleDateFormat)current;

            return (new StringBuilder())
                    .append("DefaultDateTypeAdapter(")
                    .append(_current.toPattern())
                            .append(")")
                            .toString();
        }

        StringBuilder stringbuilder;

        stringbuilder = new StringBuilder();
        stringbuilder.append("DefaultDateTypeAdapter(");
        stringbuilder.append(current.getClass().getSimpleName());
        stringbuilder.append(")");
        String s = stringbuilder.toString();

        return s;
    }
}
