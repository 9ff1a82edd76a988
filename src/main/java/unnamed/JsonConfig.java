/*
 * A type adapter factory that decides, per class, whether values are dropped. It checks version
 * annotations, rules for inner, anonymous and local classes, and lists of exclusion strategies.
 * create returns null when neither direction is excluded, leaving the type to other factories.
 * Otherwise it returns an adapter that writes null or skips input in the excluded direction and
 * passes the other direction to the delegate adapter found after this factory.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class JsonConfig implements TypeAdapterFactory, Cloneable {
    public static final JsonConfig INSTANCE = new JsonConfig();
    /**
     * -1.0 means no version is set, and isExcludedClass then skips the Since and Until checks.
     */
    public final double version;
    public final int modifiers;
    public final boolean serializeInnerClasses;
    public boolean requireExpose;
    /**
     * Both strategy lists start empty, so by default only the class rules in isExcludedClass can
     * exclude anything.
     */
    public final List<ExclusionStrategy> serializationStrategies;
    public List<ExclusionStrategy> deserializationStrategies;

    public JsonConfig() {
        this.version = -1.0;
        this.modifiers = 136;
        this.serializeInnerClasses = true;
        this.serializationStrategies = Collections.emptyList();
        this.deserializationStrategies = Collections.emptyList();
    }

    @Override
    public final <T> TypeAdapter<T> create(
        Gson gson,
        TypeToken<T> typeToken
    ) {
        Class<? super T> type = typeToken.rawType;
        boolean excludedClass = isExcludedClass(type);
        boolean skipSerialize = excludedClass || isExcludedByStrategy(type, true);
        boolean skipDeserialize = excludedClass || isExcludedByStrategy(type, false);
        // Returning null makes gson continue to the next factory, so classes with no exclusion
        // carry no wrapper.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }
        return new TypeAdapter<T>() {
            // Found on first use and then cached. Passing this factory to getDelegateAdapter skips
            // it, so the lookup does not return this wrapper again.
            public TypeAdapter<T> delegate;

            @Override
            public final T read(JsonReader reader) throws IOException {
                TypeAdapter<T> delegate;
                if (skipDeserialize) {
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the reader stays aligned for the next field.
                    reader.skipValue();
                    return null;
                } else {
                    delegate = this.delegate;
                    if (delegate == null) {
                        delegate = gson.getDelegateAdapter(JsonConfig.this, typeToken);
                        this.delegate = delegate;
                    }

                    return delegate.read(reader);
                }
            }

            @Override
            public final void write(JsonWriter writer, T value) throws IOException {
                TypeAdapter<T> delegate;
                if (skipSerialize) {
                    // Excluded values are written as JSON null rather than omitted.
                    writer.nullValue();
                } else {
                    delegate = this.delegate;
                    if (delegate == null) {
                        delegate = gson.getDelegateAdapter(JsonConfig.this, typeToken);
                        this.delegate = delegate;
                    }

                    delegate.write(writer, value);
                }
            }
        };
    }

    @Override
    public final JsonConfig clone() {
        try {
            // Object.clone makes a shallow copy, so the strategy lists are shared with the copy.
            return (JsonConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final boolean isExcludedClass(Class<?> clazz) {
        // Version checks run only when a version is set.
        if (this.version != -1.0) {
            Since since = clazz.getAnnotation(Since.class);
            Until until = clazz.getAnnotation(Until.class);
            // For example, with version 1.5 a class marked Since 2.0 is excluded because 2.0 >
            // 1.5, and one marked Until 1.5 is excluded because 1.5 <= 1.5.
            if (since != null && since.value() > this.version || until != null && until.value() <= this.version) {
                return true;
            }
        }
        // 8 is the static modifier: non-static member classes are inner classes
        if (!this.serializeInnerClasses && clazz.isMemberClass() && (clazz.getModifiers() & 8) == 0) {
            return true;
        }
        // Anonymous and local classes are excluded, but not enum types; an enum constant with a
        // body is an anonymous subclass of its enum, so that exception keeps such constants in.
        return !Enum.class.isAssignableFrom(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
    }

    public final boolean isExcludedByStrategy(
        Class<?> clazz,
        boolean serializing
    ) {
        List<ExclusionStrategy> strategies;
        if (serializing) {
            strategies = this.serializationStrategies;
        } else {
            strategies = this.deserializationStrategies;
        }

        // A single strategy that skips the class is enough; an empty list never excludes.
        for (ExclusionStrategy strategy : strategies) {
            if (strategy.shouldSkipClass(clazz)) {
                return true;
            }
        }
        return false;
    }
}
