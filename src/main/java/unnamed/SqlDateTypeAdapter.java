/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy, with JSON
 * null for null.
 */
package unnamed;

import com.google.gson.Gson;
import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Claims only java.sql.Date; returning null lets Gson try other factories for every
            // other type.
            return typeToken.rawType == Date.class ? (TypeAdapter<T>)(new SqlDateTypeAdapter()) : null;
        }
    };

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        java.sql.Date date;
        // SimpleDateFormat keeps mutable state, so reads and writes share one lock on the adapter.
        synchronized (this) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                date = null;
            } else {
                long time;
                try {
                    time = this.dateFormat.parse(jsonReader.nextString()).getTime();
                    date = new java.sql.Date(time);
                } catch (ParseException e) {
                    // A string that doesn't match the pattern surfaces as an unchecked
                    // WrappedException.
                    throw new WrappedException(e);
                }
            }
        }
        return date;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        java.sql.Date date = (java.sql.Date) obj;
        synchronized (this) {
            // A null date writes a JSON null value.
            jsonWriter.value(date == null ? null : dateFormat.format(date));
        }
    }
}
