package unnamed;

/**
 * Type registry with no entries: lookups are not expected and throw.
 */
public final class EmptyTypeRegistry implements TypeRegistry {
    /**
     * Callers must check isRegistered first; since it always returns false, this always throws.
     */
    @Override
    public final ResolvedClass getProvider(Class<?> clazz) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isRegistered(Class<?> clazz) {
        return false;
    }
}
