/*
 * Callback with a single no-argument method, onComplete; the interface and the method both carry
 * TypeFieldMethodMarker.
 */
package unnamed;

@TypeFieldMethodMarker
public interface CompletionCallback {
  @TypeFieldMethodMarker
  void onComplete();
}
