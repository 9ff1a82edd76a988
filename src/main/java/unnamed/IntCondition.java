package unnamed;

/**
 * Functional interface used for integer boolean condition tests.
 */
public interface IntCondition {
    /**
     * Validates the given condition against the provided {@code integerValue}.
     *
     * @param integerValue The integer value on which the condition will be tested.
     * @return {@code true} if the condition stands for the provided {@code integerValue} and
     * {@code false} otherwise.
     * @see IntCondition
     */
    boolean test(int integerValue);
}
