/*
 * Builds the one main-thread coroutine dispatcher in a static initializer, from a fixed list of
 * dispatcher factories. The factory with the highest load priority creates the dispatcher. If no
 * dispatcher results, class initialization fails with an IllegalStateException, and the class
 * cannot be used.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.jvm.JvmField;
import kotlin.sequences.SequencesKt;

public final class MainDispatcherLoader {

	@NonNull
	@JvmField
	public static final MainDispatcherBase mainDispatcher;

	static {
		// touches the system properties holder so that it is initialized first
		int systemPropsValue = SystemProps.value;

		// the fast service loader flag is read but has no effect
		String property = null;
		try {
			property = System.getProperty("kotlinx.coroutines.fast.service.loader");
		} catch (SecurityException e) {
		}
		if (property != null) {
			Boolean.parseBoolean(property);
		}

		Iterator<DispatcherFactory> iterator;
		try {
			// The list holds exactly one factory, so the search below picks it. Any failure while
			// building the list is rethrown as ServiceConfigurationError.
			iterator = Arrays.asList(new DispatcherFactory[]{new DispatcherFactoryImpl()}).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
		List<DispatcherFactory> factories = SequencesKt.toList(SequencesKt.asSequence(iterator));

		// pick the factory with the highest load priority
		Iterator<DispatcherFactory> candidates = factories.iterator();
		DispatcherFactory best = null;
		if (candidates.hasNext()) {
			best = candidates.next();
			if (candidates.hasNext()) {
				int bestPriority = best.loadPriority();

				do {
					DispatcherFactory candidate = candidates.next();
					int priority = candidate.loadPriority();
					// The strict less-than keeps the earlier factory on a tie. For example,
					// priorities 1, 3, 3 pick the second factory.
					if (bestPriority < priority) {
						best = candidate;
						bestPriority = priority;
					}
				} while (candidates.hasNext());
			}
		}

		MainDispatcherBase dispatcher = null;
		if (best != null) {
			try {
				dispatcher = best.createDispatcher(factories);
			} catch (Throwable e) {
				// The chosen factory is cleaned up before the creation failure propagates out of
				// the static initializer.
				best.cleanup();
				throw e;
			}
		}

		// Reached when there is no factory or createDispatcher returned null.
		if (dispatcher == null) {
			throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
		}
		mainDispatcher = dispatcher;
	}
}
