/*
 * Exposes NO_FLAG, a zero flag value set in a static initializer.
 */
package unnamed;

public final class AccountConstants extends AccountOptions.Base {

    public static final int NO_FLAG;

    static {
        NO_FLAG = 0;
    }
}
