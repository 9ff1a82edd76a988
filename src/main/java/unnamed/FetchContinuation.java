/*
 * Continuation for a Remote Config fetch: once the installation ID and auth token tasks have run,
 * it performs the fetch through the handler and chains the cache write. A failed ID or token task
 * ends the chain with a ConfigClientException carrying its cause. The ID is checked first, so its
 * failure is the one reported when both fail.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class FetchContinuation implements TaskContinuation {

    public final com.google.firebase.remoteconfig.internal.c fetchHandler;

    public final Task2 installationIdTask;

    public final Task2 authTokenTask;

    public final Date date;

    public final Map customHeaders;

    @Override
    public final Object then(Task2 task) {
        com.google.firebase.remoteconfig.internal.c handler = this.fetchHandler;
        Task2 idTask = this.installationIdTask;
        Task2 tokenTask = this.authTokenTask;
        Date date = this.date;
        Map map = this.customHeaders;
        handler.getClass();
        if (!idTask.isSuccessful()) {
            return m36.d(new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return m36.d(new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String token = ((com.google.firebase.installations.InstallationTokenResult) tokenTask.getResult()).getToken();
        try {
            com.google.firebase.remoteconfig.internal.c.a_2 response = handler.a(installationId, token, date, (HashMap) map);
            // A nonzero a in the response is handed straight to m36.e without touching the cache;
            // only a zero a goes on to store the configs in b.
            if (response.a != 0) {
                return m36.e(response);
            }
            ConfigCache cache = handler.e;
            com.google.firebase.remoteconfig.internal.b configs = response.b;
            cache.getClass();
            // The write and the follow-up step run in order on the cache executor, then
            // EventCallbackBridge runs with the response on the handler's c executor.
            return m36.c(cache.executor, new ConfigWriteTask(cache, configs)).continueWithTask(cache.executor, new ConfigFetchContinuation(cache, configs)).continueWithTask(handler.c, new EventCallbackBridge(response));
        } catch (ChainedException e) {
            return m36.d(e);
        }
    }

    public FetchContinuation(com.google.firebase.remoteconfig.internal.c fetchHandler, Task2 installationIdTask, Task2 authTokenTask, Date date, HashMap customHeaders) {
        this.fetchHandler = fetchHandler;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.date = date;
        this.customHeaders = customHeaders;
    }
}
