/*
 * Card reader flow callbacks: start and ready must be implemented, while the button and password
 * handlers default to doing nothing.
 */
package unnamed;

public interface CardReaderCallbacks {
  void cardReaderStart();

  void cardReaderReady();

  default void cardReaderNegativeButton() {
    //no-op
  }

  default void passwordInputPositiveButton(String password) {
    //no-op
  }

  default void passwordInputNegativeButton() {
    //no-op
  }
}
