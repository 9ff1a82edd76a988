package unnamed;

/**
 * A provider source
 */
public interface TypeRegistry {

	/**
	 * Get the provider
	 */
	ResolvedClass getProvider(Class<?> clazz);

	/**
	 * Returns whether the given class is registered
	 */
	boolean isRegistered(Class<?> clazz);
}
