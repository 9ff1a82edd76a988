/*
 * Converts between a JSON token stream and a tree of element objects, recursing into arrays and
 * objects on both the read and the write side. read and write only delegate to the two static
 * helpers.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class JsonElementAdapter extends TypeAdapter {
    public static JsonElement readElement(JsonReader reader) throws IOException {
        // Token ordinals: 0 array start, 2 object start, 5 string, 6 number, 7 boolean, 8 null
        switch (reader.peek().ordinal()) {
            case 0: {
                var node = new CompositeNode();
                reader.beginArray();
                while (reader.hasNext()) {
                    var element = readElement(reader);
                    // Null results are stored as SingletonMarker, the same value a JSON null
                    // produces.
                    node.elements.add(element != null ? element : SingletonMarker.INSTANCE);
                }
                reader.endArray();
                return node;
            }
            case 2: {
                var object = new JsonObjectBuilder();
                reader.beginObject();
                while (reader.hasNext()) {
                    var name = reader.nextName();
                    object.add(name, readElement(reader));
                }
                reader.endObject();
                return object;
            }
            case 5: return new JsonPrimitiveValue(reader.nextString());
            // Numbers keep their raw text in a LazilyParsedNumber, so no precision is lost while
            // reading.
            case 6: return new JsonPrimitiveValue(new LazilyParsedNumber(reader.nextString()));
            case 7: return new JsonPrimitiveValue(reader.nextBoolean());
            case 8:
                reader.nextNull();
                return SingletonMarker.INSTANCE;
            // Only the six value-starting ordinals are handled, so readElement must be called
            // where a value begins.
            default:
                throw new IllegalArgumentException();
        }
    }

    public static void writeElement(JsonElement value, JsonWriter writer) throws IOException {
        // Java null and SingletonMarker both write JSON null, so nulls survive a round trip.
        // Example: [1,null,"a"] reads as a CompositeNode holding a number, SingletonMarker and a
        // string, and writes back as the same array.
        if (value == null || value instanceof SingletonMarker) {
            writer.nullValue();
            return;
        }
        if (value instanceof JsonPrimitiveValue) {
            var primitive = (JsonPrimitiveValue) value;
            var object = primitive.value;
            // Type checks run Number first, then Boolean, and anything else is written as a
            // string.
            if (object instanceof Number) {
                writer.value(primitive.getAsNumber());
                return;
            }
            if (object instanceof Boolean) {
                writer.value(primitive.getAsBoolean());
                return;
            }
            writer.value(primitive.getAsString());
        } else if (value instanceof CompositeNode) {
            writer.beginArray();
            for (JsonElement element : (ArrayList<JsonElement>) ((CompositeNode) value).elements) {
                writeElement(element, writer);
            }
            writer.endArray();
        } else if (value instanceof JsonObjectBuilder) {
            writer.beginObject();
            var object = value.getAsJsonObject();
            // Members are written in the iteration order of the object's members map.
            for (Object item : object.members.entrySet()) {
                var entry = (Map.Entry) item;
                writer.name((String) entry.getKey());
                writeElement((JsonElement) entry.getValue(), writer);
            }
            writer.endObject();
        } else {
            throw new IllegalArgumentException("Couldn't write " + value.getClass());
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        return readElement(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // The cast throws ClassCastException for a value that is not a JsonElement.
        writeElement((JsonElement) value, writer);
    }
}
