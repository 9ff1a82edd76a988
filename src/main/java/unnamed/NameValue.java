package unnamed;

/**
 * A name and its value, as a header parameter or cookie holds them; the value may be null.
 */
public interface NameValue {
    String getName();

    String getValue();
}
