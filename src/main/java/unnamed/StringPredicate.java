package unnamed;

/**
 * Test applied to a single string value.
 */
public interface StringPredicate<P> {
    boolean matches(@i84 String value);
}
