/*
 * Holds two CharSequence values in final fields; neither is checked for null.
 */
package unnamed;

public final class TextPair {
    public final CharSequence first;
    public final CharSequence second;

    public TextPair(CharSequence first, CharSequence second) {
        this.first = first;
        this.second = second;
    }

}
