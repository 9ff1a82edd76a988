/*
 * Declares a single conversion from a value of type T, with its Type and a
 * JsonSerializationContext, into a JsonElement.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonElement serialize(T value, Type type, JsonSerializationContext context);
}
