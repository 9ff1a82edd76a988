/*
 * Chooses how to create instances of a requested type and returns a Provider from the first rule
 * that applies. The rules, in order, are: a supplier registered for the exact type, then one
 * registered for the raw class, then the class's no-argument constructor. After that come defaults
 * for collection and map types, and UnsafeAllocatorProvider as the last resort. The supplier map
 * is kept as given, not copied.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class InstanceFactory {
    public final Map<Type, ValueSupplier<?>> suppliers;
    public final AccessibilityHelper accessor = AccessibilityHelper.INSTANCE;

    public InstanceFactory(Map<Type, ValueSupplier<?>> map) {
        this.suppliers = map;
    }

    public final <T> Provider<T> getConstructor(TypeDescriptor<T> token) {
        Type type = token.runtimeType;
        Class<? super T> rawType = token.rawType;
        // The exact type is tried first, so a supplier registered for List<String> wins over one
        // registered for List.
        ValueSupplier<?> valueSupplier = this.suppliers.get(type);
        if (valueSupplier != null) {
            return new CreatorByTypeAdapter(valueSupplier, type);
        }
        ValueSupplier<?> valueSupplier2 = this.suppliers.get(rawType);
        if (valueSupplier2 != null) {
            return new CreatorByRawTypeAdapter(valueSupplier2, type);
        }
        ReflectiveConstructor reflectiveConstructor = null;
        try {
            // Passing null asks for the no-argument constructor. Interfaces and classes without
            // one throw NoSuchMethodException, which sends them on to the fallbacks below.
            Constructor<? super T> declaredConstructor = rawType.getDeclaredConstructor(null);
            if (!declaredConstructor.isAccessible()) {
                // Non-public constructors are made accessible so that ReflectiveConstructor can
                // call them.
                this.accessor.makeAccessible(declaredConstructor);
            }
            reflectiveConstructor = new ReflectiveConstructor(declaredConstructor);
        } catch (NoSuchMethodException ignored) {
        }
        if (reflectiveConstructor != null) {
            return reflectiveConstructor;
        }
        Provider<T> collectionProvider;
        // Subtypes are tested before their supertypes, because each would also match the later
        // test. So SortedSet and EnumSet come before Set, and ConcurrentNavigableMap comes before
        // ConcurrentMap and SortedMap.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                collectionProvider = new SortedSetProvider<>(2);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                collectionProvider = new GroupChatCallbacks(type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                collectionProvider = new DisabledMultiLineManager();
            } else if (Queue.class.isAssignableFrom(rawType)) {
                collectionProvider = new BackupUtils();
            } else {
                collectionProvider = new ChatbotInfoProvider(0);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                collectionProvider = new ConcurrentNavigableMapProvider<>();
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                collectionProvider = new CursorUtils();
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                collectionProvider = new SortedMapProvider<>();
            } else if (type instanceof ParameterizedType && !String.class.isAssignableFrom(new TypeDescriptor<>(((ParameterizedType) type).getActualTypeArguments()[0]).rawType)) {
                collectionProvider = new SocialInviteUtils();
            } else {
                collectionProvider = new TextEscapes<>();
            }
        } else {
            collectionProvider = null;
        }
        if (collectionProvider != null) {
            return collectionProvider;
        }
        // Only types matching none of the rules above reach this provider.
        return new UnsafeAllocatorProvider<>(rawType, type);
    }

    public final String toString() {
        return this.suppliers.toString();
    }
}
