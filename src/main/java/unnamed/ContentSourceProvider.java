package unnamed;

/**
 * Supplies a non-null source.
 */
public interface ContentSourceProvider {
    @NonNull2
    ResultCallback14 getSource();
}
