/*
 * Shared callback that declines every data and target, with a factory that hands out that one
 * instance.
 */
package unnamed;

/**
 * A {@link ResourceReadyCallback} that never handles anything.
 *
 * @param <R> The resource type.
 */
public final class NoOpLoader<R> implements ResourceReadyCallback<R> {
    public static final NoOpLoader<?> INSTANCE = new NoOpLoader<>();
    public static final NoOpLoader.NoOpLoaderFactory FACTORY = new NoOpLoader.NoOpLoaderFactory<>();

    @Override
    public boolean canHandle(Object data, ResourceReadyCallback.ResourceTarget target) {
        return false;
    }

    public static final class NoOpLoaderFactory<R> implements Resolver<R> {
        @Override
        public ResourceReadyCallback fetchFor(DataSource dataSource) {
            // The same INSTANCE is returned for any dataSource, including null.
            return NoOpLoader.INSTANCE;
        }
    }
}
