/*
 * Immutable pair of ints, first and second, fixed at construction.
 */
package unnamed;

public final class CodePointRange {
    public final int first;
    public final int second;

    public CodePointRange(int f, int s) {
        this.first = f;
        this.second = s;
    }
}
