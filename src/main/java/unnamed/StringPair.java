package unnamed;

/**
 * Holds a pair of strings.
 */
public final class StringPair {
    /**
     * The two strings of the pair, both null until set.
     */
    public String first;
    public String second;
}
