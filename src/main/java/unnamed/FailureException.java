/*
 * Checked exception offering empty, message-only and cause-only constructors, each passed on to
 * Exception.
 */
package unnamed;

public final class FailureException extends Exception {
   public FailureException() {}

   public FailureException(String message) {
      super(message);
   }

   public FailureException(Throwable cause) {
      super(cause);
   }
}
