/*
 * Immutable pair of an ErrorResult payload and a boolean flag, both set in the constructor.
 */
package unnamed;

public final class FlaggedValue {
    public final boolean flag;

    public final ErrorResult payload;

    public FlaggedValue(ErrorResult payload, boolean flag) {
        this.flag = flag;
        this.payload = payload;
    }
}
