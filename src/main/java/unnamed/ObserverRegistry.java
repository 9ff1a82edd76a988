package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Holds the bindings of classes to the factories that handle them.
 */
public final class ObserverRegistry {
    /**
     * Raw list of TypeBinding entries pairing a class with the validator that handles it.
     */
    public final ArrayList registrations = new ArrayList<>();

    /**
     * Immutable pair. Both parts are required non-null by annotation.
     */
    public static final class TypeBinding<T> {
        public final Class<T> clazz;
        public final FileValidator<T> factory;

        public TypeBinding(@NonNull Class<T> clazz, @NonNull FileValidator<T> factory) {
            this.clazz = clazz;
            this.factory = factory;
        }
    }
}
