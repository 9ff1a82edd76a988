/*
 * Holds one immutable int, readable directly or through getValue.
 */
package unnamed;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
