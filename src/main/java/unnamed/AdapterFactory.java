package unnamed;

import com.google.gson.Gson;

/**
 * Creates type adapters for a set of related types.
 */
public interface AdapterFactory {

  /**
   * Returns a type adapter for {@code dataType}.
   * @param mapper the {@link Gson} instance
   * @param dataType the type for which to create the type adapter
   * @return the created type adapter
   */
  <T> TypeAdapter<T> createAdapter(Gson mapper, TypeToken<T> dataType);
}
