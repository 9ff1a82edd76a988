/*
 * Lets one delegate adapter serve the base type and every subtype of it. createAdapter returns
 * null for any type the base type cannot be assigned from; otherwise the adapter it returns writes
 * through the delegate unchanged and checks each value it reads against the requested raw type.
 */
package unnamed;

import com.google.gson.Gson;
import java.io.IOException;

/**
 * Applies the given adapter to every type assignable to the base type and checks the runtime
 * type of each value read.
 */
public final class InstanceOfTypeAdapterFactory implements AdapterFactory {
    public final TypeAdapter delegate;
    public final Class baseType;

    public InstanceOfTypeAdapterFactory(Class baseType, TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }

    @Override
    public final <T2> TypeAdapter<T2> createAdapter(Gson mapper, TypeToken<T2> type) {
        final Class<? super T2> rawType = type.rawType;
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }

        return (TypeAdapter<T2>) new TypeAdapter<Object>() {

            @Override
            public final Object read(JsonReader reader) throws IOException {
                Object value = delegate.read(reader);
                // Null passes. For example, with base type Number, a request for Integer and a
                // delegate that reads a Double, reading throws WrappedException naming both
                // classes.
                if (value != null && !rawType.isInstance(value)) {
                    throw new WrappedException(
                            "Expected a " + rawType.getName() + " but was " + value.getClass().getName());
                }
                return value;
            }

            @Override
            public final void write(JsonWriter writer, Object value) throws IOException {
                delegate.write(writer, value);
            }
        };
    }

    @Override
    public final String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }
}
