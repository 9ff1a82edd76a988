package unnamed;

/**
 * A generic interface with a single method, getRequest, which returns a JustSingle.
 */
public interface RequestProvider<T> {
   JustSingle getRequest();
}
