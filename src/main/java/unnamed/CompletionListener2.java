/*
 * Single-method callback with no arguments and no result, signalling that some work has finished.
 */
package unnamed;

public interface  CompletionListener2 {
   void onCompleted();
}
