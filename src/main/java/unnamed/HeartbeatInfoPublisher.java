/*
 * Serves heartbeat data as an asynchronous string result and starts heartbeat publishing, both on
 * the supplied executor. getSession returns an already-completed empty string while the user is
 * still locked; otherwise it runs a HeartbeatsCallable on the executor. triggerHeartbeatPublish
 * does nothing when there are no info providers or the user is locked; otherwise it runs a
 * StatusUpdateCallable. Both callables get this object, so they reach the context, storage
 * supplier and providers through its fields.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.VisibleForTesting;
import androidx.core.os.UserManagerCompat;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Provides heartbeat data as a string result and triggers heartbeat publishing.
 */
public final class HeartbeatInfoPublisher implements ResultProvider2, HeartbeatController {

  public final Context context;

  public final Supplier<HeartbeatStorage> storageProvider;

  public final Set<HeartbeatInfoProvider> heartbeatInfoProviders;

  public final Executor executor;

  public final Supplier<Identifiable2> platformInfoProvider;

  public HeartbeatInfoPublisher(
      Context context,
      String persistenceKey,
      Set<HeartbeatInfoProvider> heartbeatInfoProviders,
      Supplier<Identifiable2> platformInfoProvider,
      Executor executor) {

    // The lambda builds a fresh HeartbeatStorage on every get call, so storage is created only
    // when a callable asks for it, not when this object is built.
    this.storageProvider =
        () -> new HeartbeatStorage(context, persistenceKey);
    this.heartbeatInfoProviders = heartbeatInfoProviders;
    this.executor = executor;
    this.platformInfoProvider = platformInfoProvider;
    this.context = context;
  }

  @Override
  public final ResponseFactory getSession() {

    // Before the user unlocks the device after boot, credential-protected storage is unavailable,
    // so no callable is scheduled then.
    if (!UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.forResult("");
    }

    return Tasks.call(executor, new HeartbeatsCallable(this));
  }

  public final void triggerHeartbeatPublish() {

    // The empty-provider check runs first, so the unlock state is queried only when there is
    // something to publish.
    if (heartbeatInfoProviders.size() <= 0) {
      Tasks.forResult(null);
      return;
    }

    if (!UserManagerCompat.isUserUnlocked(context)) {
      Tasks.forResult(null);
      return;
    }

    Tasks.call(executor, new StatusUpdateCallable(this));
  }

  @VisibleForTesting
  public HeartbeatInfoPublisher() {
    throw null;
  }

}
