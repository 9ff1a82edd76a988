/*
 * Thrown for an unpaired surrogate, with a message that MessageFormatter builds from i and i2.
 */
package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {

    public UnpairedSurrogateException2(int i, int i2) {
        super(MessageFormatter.format(54, "Unpaired surrogate at index ", i, " of ", i2));
    }
}
