/*
 * Base for two-way JSON conversion of `T`, streaming through a writer and a reader; both
 * directions may throw `IOException`.
 */
package unnamed;

import java.io.IOException;

public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter writer, T value)
            throws IOException;

    public abstract T read(JsonReader reader) throws IOException;
}
