/*
 * Static table sized to the count of MessageBase.Method values that turns indexes 0 to 6 into case
 * numbers 1 to 7; any index not assigned reads 0.
 */
package unnamed;

public final class MessageSwitchMap {
    // Maps the ordinal of each method value to its switch case
    public static final int[] switchMap = new int[((int[]) MessageBase.Method.VALUES.clone()).length];

    static {
        try {
            // Example: index 3 reads 1 and index 0 reads 6, so callers switch on these small case
            // numbers instead of on the values themselves.
            switchMap[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
