/*
 * Holds three objects and a kind. Kind 1 prints the three as text joined by " / "; any other kind
 * falls back to Object's default text.
 */
package unnamed;

public final class LabeledTriple {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public LabeledTriple(Object obj, Object obj2, int i, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                // Each value is cast to String, so a value of another type throws
                // ClassCastException and a null prints as "null". Example: "a", "b", "c" gives "a
                // / b / c".
                sb.append((String) this.first);
                sb.append(" / ");
                sb.append((String) this.second);
                sb.append(" / ");
                sb.append((String) this.third);
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
