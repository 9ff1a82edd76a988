/*
 * Captures a generic type, either from the type argument of an anonymous subclass or from a given
 * Type, canonicalizes it, and keeps its raw class and hash. Equality and hashing rest on the
 * canonical type alone.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type runtimeType;
    public final int hash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A subclass written without a type argument has a plain Class as its superclass, so new
        // TypeToken<List<String>>() {} works while a raw subclass throws.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType params = (ParameterizedType) superclass;
        runtimeType = TypeUtils.canonicalize(params.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) TypeUtils.getRawType(runtimeType);
        hash = runtimeType.hashCode();
    }

    public TypeToken(Type type) {
        // Throws NullPointerException here for a null type.
        type.getClass();
        this.runtimeType = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    @Override
    public final int hashCode() {
        // The hash is computed once in the constructor from runtimeType, the same value equals
        // compares.
        return this.hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.runtimeType);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TypeToken) {
            Type other = ((TypeToken) o).runtimeType;
            return TypeUtils.equals(this.runtimeType, other);
        } else {
            return false;
        }
    }
}
