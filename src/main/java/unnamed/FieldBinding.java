/*
 * Binds one reflected field to a type adapter for reading and writing. a reads a value with the
 * adapter and stores it in the field, unless the value is null and nullSkipped is set. b reads the
 * field and writes it through the plain adapter when serializeNulls is set; otherwise it writes
 * through a t76 built from the gson instance, the adapter and the token's type. c compares the
 * field value with the object passed in, and only when the inherited flag b is set.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Reads and writes a reflected field through a type adapter. Unless the flag passed as
 * {@code serializeNulls} is set, values are written through a wrapper built from the type token's type.
 */
public final class FieldBinding extends dx4.b {
    public final zm2 gson;
    public final Field field;
    public final f86 typeToken;
    public final r76 typeAdapter;
    public final boolean serializeNulls;
    public final boolean nullSkipped;

    public FieldBinding(String name, boolean serialized, boolean deserialized, Field field, boolean serializeNulls, r76 typeAdapter, zm2 gson, f86 typeToken, boolean nullSkipped) {
        super(name, serialized, deserialized);
        this.field = field;
        this.serializeNulls = serializeNulls;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.typeToken = typeToken;
        this.nullSkipped = nullSkipped;
    }

    @Override
    public final void a(yf3 reader, Object target) throws IOException, IllegalAccessException {
        Object value = this.typeAdapter.a(reader);
        // Example: with nullSkipped true, a null read leaves the field's current value unchanged;
        // with it false, the field is set to null.
        if (value != null || !this.nullSkipped) {
            this.field.set(target, value);
        }

    }

    @Override
    public final void b(gg3 writer, Object source) throws IOException, IllegalAccessException {
        Object value = this.field.get(source);
        r76 adapter;
        if (this.serializeNulls) {
            adapter = this.typeAdapter;
        } else {
            // A new wrapper is built on every write in this branch, using the type held by the
            // token.
            Type runtimeType = this.typeToken.b;
            zm2 mapper = this.gson;
            r76 delegate = this.typeAdapter;
            adapter = new t76(mapper, delegate, runtimeType);
        }

        adapter.b(writer, value);
    }

    @Override
    public final boolean c(Object value) throws IOException, IllegalAccessException {
        boolean written = false;
        // When the inherited flag is false, the method reports false without reading the field.
        if (!this.b) {
            return false;
        } else {
            // This compares by reference, so it returns true unless the field holds the very
            // object passed in.
            if (this.field.get(value) != value) {
                written = true;
            }

            return written;
        }
    }
}
