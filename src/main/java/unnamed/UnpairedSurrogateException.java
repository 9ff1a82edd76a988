package unnamed;

/**
 * Exception indicating that a Unicode surrogate pair was expected but unmatched surrogate was found.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {

  public UnpairedSurrogateException(int index, int length) {
    super("Unpaired surrogate at index " + index + " of " + length);
  }
}
