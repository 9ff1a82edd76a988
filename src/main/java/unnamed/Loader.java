package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * @param <T> The type of data that this loader returns.
 */
public interface Loader<T> {

  /**
   * May throw IOException. A returned value is never null.
   */
  @NonNull
  T load() throws IOException;

  /**
   * Frees whatever the loader holds.
   */
  void release();

  /** Creates {@link Loader}s for a given value. */
  public interface LoaderFactory<T> {

    @NonNull
    Class<T> getType();

    @NonNull
    Loader<T> createLoader(@NonNull T t);

  }

}
