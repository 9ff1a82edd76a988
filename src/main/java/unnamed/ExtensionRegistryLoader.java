/*
 * Obtains a protobuf extension registry, preferring the real protobuf ExtensionRegistry class when
 * it is on the classpath. Both public methods call that class's static methods by reflection, and
 * they fall back on ProtoExtensionRegistry instances when the class is absent or the call fails.
 * loadExtensionRegistry tries a generated loader class first, then ServiceLoader providers, and
 * finally the empty registry.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ExtensionRegistryLoader {
	/**
	 * Null when protobuf's ExtensionRegistry cannot be found, which sends both methods to their
	 * fallbacks.
	 */
	public static final Class<?> extensionRegistryClass;
	
	static {
		Object registryClass;
		try {
			registryClass = Class.forName("com.google.protobuf.ExtensionRegistry");
		} catch (ClassNotFoundException e) {
			registryClass = null;
		}
		
		extensionRegistryClass = (Class) registryClass;
	}
	
	public static ProtoExtensionRegistry getEmptyExtensionRegistry() {
		Class registryClass = extensionRegistryClass;
		if (registryClass != null) {
			try {
				// Any failure here, including a result that is not a ProtoExtensionRegistry, lands
				// in the catch and yields the empty instance.
				ProtoExtensionRegistry registry = (ProtoExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry")
					.invoke((Object) null);
				return registry;
			} catch (Exception e) {
				// Falls back to the empty instance below.
			}
		}
		
		return ProtoExtensionRegistry.emptyInstance;
	}
	
	public static ProtoExtensionRegistry loadExtensionRegistry() {
		Class registryClass = extensionRegistryClass;
		ProtoExtensionRegistry loaded = null;
		ProtoExtensionRegistry result;
		if (registryClass != null) {
			try {
				result = (ProtoExtensionRegistry) registryClass.getDeclaredMethod("loadGeneratedRegistry").invoke((Object) null);
			} catch (Exception e) {
				result = null;
			}
		} else {
			result = null;
		}
		
		// Reached when protobuf is absent, or when its loadGeneratedRegistry call failed or
		// returned null.
		if (result == null) {
			ProtoExtensionRegistry globalRegistry = ProtoExtensionRegistry.globalInstance;
			Logger logger = GeneratedRegistryLoader.logger;
			ClassLoader classLoader = GeneratedRegistryLoader.class.getClassLoader();
			String loaderClassName;
			if (ProtoExtensionRegistry.class.equals(ProtoExtensionRegistry.class)) {
				loaderClassName = GeneratedRegistryLoader.loaderClassName;
			} else {
				if (!ProtoExtensionRegistry.class.getPackage().equals(GeneratedRegistryLoader.class.getPackage())) {
					throw new IllegalArgumentException(ProtoExtensionRegistry.class.getName());
				}
				
				loaderClassName = ProtoExtensionRegistry.class.getPackage().getName()
					+ ".BlazeGenerated" + ProtoExtensionRegistry.class.getSimpleName() + "Loader";
			}
			
			try {
				// Loads and initializes the named loader class through this class's own class
				// loader; only its absence leads to the ServiceLoader search below.
				Class<?> loaderClass = Class.forName(loaderClassName, true, classLoader);
				GeneratedRegistryLoader loader;
				try {
					// The loader class needs a public no-argument constructor; any reflective
					// failure becomes an IllegalStateException instead of falling through to the
					// providers.
					loader = (GeneratedRegistryLoader) loaderClass.getConstructor().newInstance();
				} catch (NoSuchMethodException e) {
					throw new IllegalStateException(e);
				} catch (InstantiationException e) {
					throw new IllegalStateException(e);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException(e);
				}
				
				loaded = ProtoExtensionRegistry.class.cast(loader.getRegistry());
			} catch (ClassNotFoundException notFound) {
				Iterator iterator = ServiceLoader.load(GeneratedRegistryLoader.class, classLoader).iterator();
				ArrayList registries = new ArrayList();
				
				while (iterator.hasNext()) {
					try {
						// A provider that fails to load is logged and skipped, so the remaining
						// providers are still collected.
						registries.add(ProtoExtensionRegistry.class.cast(((GeneratedRegistryLoader) iterator.next()).getRegistry()));
					} catch (ServiceConfigurationError loadError) {
						Logger loaderLogger = GeneratedRegistryLoader.logger;
						Level level = Level.SEVERE;
						StringBuilder message = new StringBuilder();
						message.append("Unable to load ");
						message.append(ProtoExtensionRegistry.class.getSimpleName());
						String text = message.toString();
						loaderLogger.logp(level, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load", text,
							loadError);
					}
				}
				
				// A single registry is used as is; two or more, say from two providers, are merged
				// by a static combine(Collection) found by reflection; with none, loaded stays
				// null.
				if (registries.size() == 1) {
					loaded = (ProtoExtensionRegistry) registries.get(0);
				} else if (registries.size() != 0) {
					try {
						Object combined = ProtoExtensionRegistry.class.getMethod("combine", Collection.class)
							.invoke((Object) null, registries);
						loaded = ProtoExtensionRegistry.class.cast(combined);
					} catch (NoSuchMethodException e) {
						throw new IllegalStateException(e);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					} catch (InvocationTargetException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			
			result = loaded;
		}
		
		// A null here, such as when no provider was found, is replaced by the empty registry.
		return result == null ? getEmptyExtensionRegistry() : result;
	}
}
