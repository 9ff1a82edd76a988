/*
 * Loader registry that delegates to an ordered array of other registries, where the first one that
 * supports a class answers for it. An empty array supports nothing, and getLoader then throws
 * UnsupportedOperationException naming the class.
 */
package unnamed;

public final class CompositeMessageFactory implements LoaderRegistry {
    /**
     * Must be set before either method runs; its order decides which registry wins when several
     * support one class.
     */
    public LoaderRegistry[] factories;

    @Override
    public final boolean supportsClass(Class<?> cls) {
        for (LoaderRegistry factory:factories) {
            if (factory.supportsClass(cls))
                return true;
        }
        return false;
    }

    @Override
    public final MessageLoader getLoader(Class<?> cls) {
        for (LoaderRegistry factory:factories) {
            if (factory.supportsClass(cls))
                return factory.getLoader(cls);
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + cls.getName());
    }
}
