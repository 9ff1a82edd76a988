package unnamed;

public final class SharedSingleton extends ResourceFactory
{
	/**
	 * Shared default instance, created once when the class loads.
	 */
	@NonNull2
	public static final SharedSingleton DEFAULT = new SharedSingleton();
}
