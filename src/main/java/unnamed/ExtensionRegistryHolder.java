/*
 * Resolves the protobuf ExtensionRegistry class once, at class load, and leaves the field null
 * when that class is absent.
 */
package unnamed;

public final class ExtensionRegistryHolder {
	public static final Class<?> extensionRegistryClass;

	static {
		Class registryClass;
		try {
			registryClass = Class.forName("com.google.protobuf.ExtensionRegistry");
		} catch (ClassNotFoundException e) {
			registryClass = null;
		}

		extensionRegistryClass = registryClass;
	}
}
