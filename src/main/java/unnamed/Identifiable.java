package unnamed;

/**
 * Something that exposes a type and an id.
 */
public interface Identifiable {

    /**
     * Returns the type
     *
     * @return the type
     */
    String getType();

    /**
     * Identifier
     *
     * @return a string containing the id
     */
    String getId();
}
