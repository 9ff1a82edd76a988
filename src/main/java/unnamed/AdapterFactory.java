package unnamed;

/**
 * Creates type adapters for a set of related types.
 */
public interface AdapterFactory {

  /**
   * Returns a type adapter for {@code dataType}.
   * @param mapper the {@link JsonMapper} instance
   * @param dataType the type for which to create the type adapter
   * @return the created type adapter
   */
  <T> TypeAdapter<T> createAdapter(JsonMapper mapper, TypeToken<T> dataType);
}
