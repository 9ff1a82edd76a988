package unnamed;

/**
 * Cache policy of a store connection (see {@link ConnectionParams}). No member is read anywhere,
 * so none is declared.
 */
public interface CachePolicy {
}
