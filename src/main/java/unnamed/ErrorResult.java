/*
 * Result that adds a message and an optional integer code to ns1. The two-argument constructor
 * leaves code at 0 with hasCode false, so callers check hasCode before trusting the code.
 */
package unnamed;

/**
 * Result carrying a message and, optionally, a code.
 */
public final class ErrorResult extends ns1 {

  public final boolean hasCode;
  public final int code;
  public final String message;

  public ErrorResult(int type, String message) {
    super(type);

    this.message = message;
    this.hasCode = false;
    this.code = 0;
  }

  public ErrorResult(int type, int code, String message) {
    super(type);

    this.hasCode = true;
    this.code = code;
    this.message = message;
  }
}
