package unnamed;

/**
 * Gets the result for a key and value pair.
 */
public interface ResultListener2 {
   void onResult(@NonNull2 String key, @NonNull2 String value, boolean result);
}
