package unnamed;

/**
 * Predicate whose test may throw a checked exception.
 */
public interface ThrowingPredicate<T> {
    boolean test(@NotNullValue T context) throws Exception;
}
