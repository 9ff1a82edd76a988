/*
 * Handles messages laid out as a MessageSet in the Protocol Buffers wire format. Each operation
 * works on two parts: what the field b yields through h for the message, and the extension set the
 * field d yields for it. The flag c, fixed at construction, decides whether methods a, b, d and f
 * include the extension part. Parsing in e sorts item groups into extensions or unknown fields,
 * while f and g size and write the extension entries together with the schema's part.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class tk7<T> implements dl7<T> {
    public final ul7<?, ?> b;
    public final boolean c;
    public final si7<?> d;
    public final lk7 a;

    public tk7(ul7<?, ?> b, si7<?> d, lk7 a) {
        this.b = b;
        // c comes from d.g(a) once and is never changed afterwards.
        c = d.g(a);
        this.d = d;
        this.a = a;
    }

    @Override
    public final void a(T message, T other) {
        Class<?> cls = el7.a;
        ul7<?, ?> schema = this.b;
        ((ul7) schema).n(message, schema.p(schema.h(message), schema.h(other)));
        if (c) {
            el7.e(d, message, other);
        }
    }

    @Override
    public final boolean b(T message, T other) {
        ul7<?, ?> schema = this.b;
        // Unequal first parts fail at once; the extension sets are compared only when c is set.
        if (!schema.h(message).equals(schema.h(other))) {
            return false;
        }
        if (c) {
            si7<?> extensions = d;
            return extensions.h(message).equals(extensions.h(other));
        }
        return true;
    }

    @Override
    public final T c() {
        return (T) a.k().v();
    }

    @Override
    public final int d(T message) {
        int hashCode = b.h(message).hashCode();
        // The hash is the first hash times 53 plus the extension map's hash; with 10 and 4 this
        // gives 534. Without c only the first hash is used.
        return c ? hashCode * 53 + d.h(message).a.hashCode() : hashCode;
    }

    @Override
    public final void e(T message, gi7 reader, ri7 registry) throws IOException {
        ul7<?, ?> schema = this.b;
        vl7 unknownFields = schema.i(message);
        si7<?> extensions = d;
        extensions.i(message);
        try {
            // Reading stops when z returns Integer.MAX_VALUE or when a field is not handled; the
            // finally block stores unknownFields into message even if parsing throws.
            while (reader.z() != Integer.MAX_VALUE) {
                int tag = reader.b;
                boolean handled = false;
                fi7 input = reader.a;
                lk7 prototype = this.a;
                // A tag is fieldNumber << 3 | wireType, so 11 = 1 << 3 | 3 is the start-group tag
                // of field 1.
                if (tag == 11) {
                    // Item group: type id (tag 16) and message bytes (tag 26) until end-group tag 12
                    int typeId = 0;
                    ej7.d extension = null;
                    bi7 bytes = null;
                    while (reader.z() != Integer.MAX_VALUE) {
                        int itemTag = reader.b;
                        // 16 = 2 << 3 | 0, a varint; the type id read here selects the extension
                        // looked up in registry.
                        if (itemTag == 16) {
                            reader.d(0);
                            typeId = input.s();
                            extension = extensions.b(registry, prototype, typeId);
                            continue;
                        }
                        if (itemTag == 26) {
                            if (extension != null) {
                                extensions.c();
                                throw null;
                            }
                            // 26 = 3 << 3 | 2, length-delimited; the bytes are kept until the
                            // group ends, so the type id may come before or after them.
                            bytes = reader.x();
                            continue;
                        }
                        int lastTag;
                        boolean skipped;
                        // Any other tag in the group is skipped through input.f, unless input.z()
                        // is true or the tag equals reader.c; a tag that is not skipped ends the
                        // inner loop.
                        if (!input.z() && (lastTag = reader.b) != reader.c) {
                            skipped = input.f(lastTag);
                        } else {
                            skipped = false;
                        }
                        if (!skipped) {
                            break;
                        }
                    }
                    // 12 = 1 << 3 | 4, the end-group tag of field 1; the inner loop has to stop on
                    // it, otherwise kj7 is thrown.
                    if (reader.b != 12) {
                        throw new kj7("Protocol message end-group tag did not match expected tag.");
                    }
                    // Bytes without a matching extension go into unknownFields under their type
                    // id; a group without bytes adds nothing.
                    if (bytes != null) {
                        if (extension != null) {
                            extensions.e();
                            throw null;
                        }
                        ((ul7) schema).c(unknownFields, typeId, bytes);
                    }
                    handled = true;
                } else if ((tag & 7) == 2) {
                    if (extensions.b(registry, prototype, tag >>> 3) != null) {
                        extensions.c();
                        throw null;
                    }
                    handled = ((ul7) schema).e(unknownFields, reader);
                } else if (!input.z()) {
                    int lastTag = reader.b;
                    if (lastTag != reader.c) {
                        handled = input.f(lastTag);
                    }
                }
                if (!handled) {
                    break;
                }
            }
        } finally {
            ((ul7) schema).o(message, unknownFields);
        }
    }

    @Override
    public final int f(T message) {
        ul7<?, ?> schema = this.b;
        int size = ((ul7) schema).j(schema.h(message));
        if (c) {
            vi7<?> fieldSet = d.h(message);
            fl7 fields = fieldSet.a;
            int extensionsSize = 0;
            // Extension sizes are summed over the indexed entries of fields.b and the entries from
            // fields.f(), then added to the schema's size.
            for (int i = 0; i < fields.b.size(); i++) {
                extensionsSize += vi7.k(fields.c(i));
            }
            for (Map.Entry entry : (Iterable<Map.Entry>) fields.f()) {
                extensionsSize += vi7.k(entry);
            }
            return size + extensionsSize;
        }
        return size;
    }

    @Override
    public final void g(T message, mm7 writer) throws IOException {
        // Extension entries are written before the schema's part, each under the number from its
        // key's h().
        Iterator iterator = d.h(message).c();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            xi7 key = (xi7) entry.getKey();
            // Only keys whose F() is lm7.MESSAGE and whose C() and v() are both false may be
            // written; any other key throws IllegalStateException.
            if (key.F() != lm7.MESSAGE || key.C() || key.v()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // For tj7 entries the writer gets the bytes from the value's b() rather than the value
            // object.
            if (entry instanceof tj7) {
                int number = key.h();
                bi7 bytes = ((nj7) ((tj7) entry).a.getValue()).b();
                ((ii7) writer).d(number, bytes);
                continue;
            }
            int number = key.h();
            Object value = entry.getValue();
            ((ii7) writer).d(number, value);
        }
        ul7<?, ?> schema = this.b;
        ((ul7) schema).m(schema.h(message), writer);
    }

    @Override
    public final boolean h(T message) {
        return d.h(message).b();
    }

    @Override
    public final void i(T message) {
        b.q(message);
        d.j(message);
    }
}
