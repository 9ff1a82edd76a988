/*
 * One shared instance builds message schemas through a factory and caches one schema per class.
 * The constructor tries to create the factory named in strArr by reflection and uses
 * DefaultSchemaFactory when that throws or yields nothing. getSchema then looks up, creates and
 * caches schemas and may be called from several threads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton registry of message schemas. Schemas are cached in a ConcurrentHashMap.
 */
public final class SchemaRegistry {

    public final SchemaFactory schema;

    public SchemaRegistry() {
        SchemaFactory schema = null;

        final String[] strArr = new String[] {
            "com.google.protobuf.AndroidProto3SchemaFactory"
        };

        // The loop covers the single entry of strArr and stops at the first factory created.
        for (int i = 0; i <= 0; i++) {
            String className = strArr[i];
            schema = null;
            try {
                schema = (SchemaFactory) Class.forName(className)
                        .getConstructor(new Class[0])
                        .newInstance(new Object[0]);
            } catch (Throwable e) {
                // factory not available, the default one is used below
            }
            if (schema != null) {
                break;
            }
        }

        if (schema == null) {
            schema = new DefaultSchemaFactory();
        }

        this.schema = schema;
    }

    public static final SchemaRegistry instance = new SchemaRegistry();
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public final <T> MessageSchema<T> getSchemaFor(T message) {
        return getSchema((Class<T>) message.getClass());
    }

    public final <T> MessageSchema<T> getSchema(Class<T> tClass) {
        if (tClass == null) {
            throw new NullPointerException("messageType");
        }

        ConcurrentHashMap cache = this.cache;
        MessageSchema schema = (MessageSchema) cache.get(tClass);
        if (schema == null) {
            // Two threads that miss at once may both create a schema; putIfAbsent keeps the one
            // stored first, so every caller receives that same instance.
            schema = this.schema.createSchema(tClass);

            MessageSchema old = (MessageSchema) cache.putIfAbsent(tClass, schema);
            if (old != null) {
                // another thread stored a schema first
                schema = old;
            }
        }

        return schema;
    }
}
