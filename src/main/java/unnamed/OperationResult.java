/*
 * Immutable result with a success flag and an optional message and error. The shared SUCCESS
 * instance has neither.
 */
package unnamed;

/** A simple SUCCESS/ERROR information container. */
@PublicApi public class OperationResult {

  /** Convenient constant for SUCCESS operations */
  public static final OperationResult SUCCESS = new OperationResult(true, null, null);

  public final boolean success;
  @MayBeNull public final Throwable error;
  @MayBeNull public final String message;

  /**
   * Arguments come as message, then error, which is not the field order.
   */
  public OperationResult(boolean success, @MayBeNull String message, @MayBeNull Exception error) {
    this.success = success;
    this.message = message;
    this.error = error;
  }

  @MayBeNull
  public String getMessage() {
    return message;
  }
}
