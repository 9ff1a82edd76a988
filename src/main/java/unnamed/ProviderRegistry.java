package unnamed;

import androidx.annotation.NonNull;

/**
 * Holds a static reference to a provider.
 */
public final class ProviderRegistry {

	/**
	 * Instance of the provider.
	 */
	private static AppProvider provider;

	private ProviderRegistry() {
		// no instance
	}

	/**
	 * Retorna o provedor.
	 */
	@NonNull
	public static AppProvider getProvider() {
		// Returns null until setProvider is called, despite the NonNull marking.
		return provider;
	}

	/**
	 * Define o provedor.
	 *
	 * @param provider provedor.
	 */
	public static void setProvider(@NonNull AppProvider provider) {
		ProviderRegistry.provider = provider;
	}
}
