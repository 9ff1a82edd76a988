/*
 * Groups two strings and an integer kind into one immutable key, with a hash code built from all
 * three fields.
 */
package unnamed;

/**
 * Key made of two values and a kind.
 */
public final class MessageKey {

    public final String firstValue;

    public final String secondValue;

    public final int kind;

    public MessageKey(String first, String second, int kind) {
        this.firstValue = first;
        this.secondValue = second;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MessageKey)) {
            return false;
        }
        return ((MessageKey) obj).kind == kind;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash in which a null string counts as 0; with both strings null
        // and kind 3 the result is 31*(31*0+0)+3 = 3.
        int result = firstValue != null ? firstValue.hashCode() : 0;
        result = 31 * result + (secondValue != null ? secondValue.hashCode() : 0);
        return 31 * result + kind;
    }
}
