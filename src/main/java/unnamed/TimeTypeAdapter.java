/*
 * Gson adapter that maps java.sql.Time to and from a 12-hour "hh:mm:ss a" string. The factory
 * supplies it only for the raw Time type. Reads and writes share one SimpleDateFormat. JSON null
 * maps to a null Time in both directions.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter<Time> {

    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for other types lets Gson move on to the next factory.
            return type.rawType == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
        }
    };

    /**
     * SimpleDateFormat is not thread-safe, so read and write both lock this instance around its
     * use.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override public final Time read(JsonReader in) throws IOException {
        Time result;

        synchronized (this) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                result = null;
            } else {
                try {
                    // For example, "03:15:20 PM" parses to 15:15:20, with the AM/PM marker read in
                    // the default locale.
                    Date date = format.parse(in.nextString());
                    result = new Time(date.getTime());
                } catch (ParseException e) {
                    // A malformed string surfaces as Gson's JsonSyntaxException.
                    throw new JsonSyntaxException(e);
                }
            }
        }

        return result;
    }

    @Override public final void write(JsonWriter out, Time value) throws IOException {
        synchronized (this) {
            // A null Time is written as JSON null.
            out.value(value == null ? null : format.format(value));
        }
    }
}
