package unnamed;

/**
 * Exception indicating that a Unicode surrogate pair was expected but unmatched surrogate was found.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {

  public UnpairedSurrogateException(int index, int length) {
    // The leading 54 is passed to concat unchanged.
    super(StringHelper.concat(54, "Unpaired surrogate at index ", index, " of ", length));
  }
}
