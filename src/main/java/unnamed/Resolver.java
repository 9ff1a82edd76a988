package unnamed;

/**
 * Provides the {@link ResourceReadyCallback} for a given {@link DataSource}.
 *
 * @param <R> The resource type to be handled.
 */
public interface Resolver<R> {

    /**
     * Returns the {@link ResourceReadyCallback} for the given data source
     *
     * @param resource Data source of the resource
     * @return The matching {@link ResourceReadyCallback}
     */
    ResourceReadyCallback fetchFor(DataSource resource);
}
