package unnamed;

/**
 * Hash code building step shared by the equals/hashCode pairs of the data classes.
 */
public final class HashCodeHelper {

    private HashCodeHelper() {
    }

    /**
     * Adds the hash of a boolean to a running hash and multiplies by the given factor, as in
     * (hash + Boolean.hashCode(value)) * multiplier.
     */
    public static int addBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
