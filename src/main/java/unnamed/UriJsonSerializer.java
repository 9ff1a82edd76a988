package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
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
    JsonObject jsonObject = new JsonObject();
    // A null URI, or a null string from it, becomes JsonNull. The result is always an
    // object with the single key "conv_complete".
    String string = src != null ? src.toString(2) : null;
    JsonElement value;
    if (string == null) {
      value = JsonNull.INSTANCE;
    } else {
      value = new JsonPrimitive(string);
    }
    jsonObject.add("conv_complete", value);
    return jsonObject;
  }
}
