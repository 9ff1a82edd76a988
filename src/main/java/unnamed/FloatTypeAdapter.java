/*
 * Reads and writes JSON numbers as Float values for Gson, mapping JSON null to a null Float and
 * back.
 */
package unnamed;

import com.google.gson.Gson;
import java.io.IOException;

public final class FloatTypeAdapter extends TypeAdapter {

    public FloatTypeAdapter() { }

    @Override
    public final Object read(JsonReader in) throws IOException {
        Float outFloat;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            outFloat = null;
        } else {
            // The double is narrowed to float, so 0.1 reads back as the nearest float,
            // 0.100000001.
            outFloat = (float) in.nextDouble();
        }
        return outFloat;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            out.nullValue();
        } else {
            // The float form is checked before writing, but the original Number is written
            // unchanged.
            Gson.validateFloat(number.floatValue());
            out.value(number);
        }
    }
}
