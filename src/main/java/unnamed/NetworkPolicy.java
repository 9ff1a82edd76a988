package unnamed;

/**
 * Lists the possible network policies.
 */
public enum NetworkPolicy implements Sized {
    /**
     * Each constant's int value is exposed through size(); the values run 0 to 4 in declaration
     * order.
     */
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4);

    public final int size;

    /**
     * Creates a network policy with the given <var>value</var>.
     *
     * @param value the network policy value
     */
    NetworkPolicy(final int value) {
        size = value;
    }

    @Override
    public final int size() {
        return size;
    }
}
