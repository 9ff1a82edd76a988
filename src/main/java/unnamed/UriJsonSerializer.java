package unnamed;

import com.dortatra.wcl.URI;

import java.lang.reflect.Type;

/**
 * Serializer class to serialize URI object into a JsonElement.
 */
public final class UriJsonSerializer implements JsonSerializer {
  public UriJsonSerializer() {
  }

  @Override
  public final JsonElement serialize(Object o, Type type, JsonSerializationContext serializer) {
    URI src = (URI) o;
    JsonObjectBuilder jsonObject = new JsonObjectBuilder();
    // A null URI, or a null string from it, becomes SingletonMarker. The result is always an
    // object with the single key "conv_complete".
    String string = src != null ? src.toString(2) : null;
    JsonElement value;
    if (string == null) {
      value = SingletonMarker.INSTANCE;
    } else {
      JsonPrimitiveValue primitive = new JsonPrimitiveValue();
      primitive.setValue(string);
      value = primitive;
    }
    jsonObject.add("conv_complete", value);
    return jsonObject;
  }
}
