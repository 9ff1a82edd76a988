/*
 * Builds realtimeClient from the given collaborators and its own listener set, and keeps
 * configFetcher alongside it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.GuardedBy;

import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;

public final class RemoteConfigRegistry {
	@GuardedBy("this")
	public final com.google.firebase.remoteconfig.internal.e realtimeClient;
	public final ConfigFetcher configFetcher;
	/**
	 * Field initializers run before the constructor body, so this set already exists when it is
	 * passed to realtimeClient, and both hold the same instance. LinkedHashSet keeps insertion
	 * order and drops duplicates.
	 */
	@GuardedBy("this")
	public final LinkedHashSet listeners = new LinkedHashSet();

	public RemoteConfigRegistry(ConfigApp firebaseApp, ConfigFetcher configFetcher, com.google.firebase.remoteconfig.internal.c configCache, ConfigStore configStore, Context context, com.google.firebase.remoteconfig.internal.d cacheExpirationSeconds, ScheduledExecutorService executor) {
		this.realtimeClient = new com.google.firebase.remoteconfig.internal.e(firebaseApp, configFetcher, configCache, configStore, context, listeners, cacheExpirationSeconds, executor);
		this.configFetcher = configFetcher;
	}
}
