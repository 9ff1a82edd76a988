package unnamed;

/**
 * A {@link LoaderRegistry} that always returns {@code false} for {@link #supportsClass(Class)} and
 * throws for {@link #getLoader(Class)}.
 */
public final class NoOpClassProvider implements LoaderRegistry {
  /**
   * Reports no class as supported, so callers checking supportsClass first never reach getLoader.
   */
  @Override
  public final boolean supportsClass(final Class<?> requestClass) {
    return false;
  }

  @Override
  public final Loader getLoader(final Class<?> requestClass) {
    throw new IllegalStateException("This should never be called.");
  }
}
