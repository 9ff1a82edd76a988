package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fetches data and reports the outcome to a {@link DataCallback}.
 *
 * @param <T> The type of the data that will be fetched.
 */
public interface DataFetcher<T> {
  /**
   * Receives the outcome of a load.
   *
   * @param <T> The type of the data that will be provided.
   */
  interface DataCallback<T> {
    /**
     * Called with the loaded data.
     *
     * @param data The loaded data, may be {@code null}.
     */
    void onResourceReady(@Nullable T data);

    /**
     * Called when the load fails.
     *
     * @param e the exception indicating why the load failed.
     */
    void onLoadFailed(@NonNull Exception e);
  }

  /**
  * Starts loading the data.
  *
  * @param priority The priority with which the request should be completed.
  * @param callback The callback to use when the request is complete or fails.
  */
  void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

  /**
   * Releases any resources used by this data fetcher.
   */
  void release();

  /**
   * Attempt to cancel an in progress load.
   */
  void cancel();

  /**
   * Returns the class of the fetched data.
   */
  @NonNull
  Class<T> getType();

  /**
   * Returns the source of the fetched data.
   */
  @NonNull
  DataSource getDataSource();
}
