package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.List;

/** Activates the fetched configs once both caches have loaded: true when they replaced older ones. */
public final class ActivateContinuation implements Continuation<List<Task<?>>, Task<Boolean>> {

    private final FirebaseRemoteConfig remoteConfig;
    private final Task<ConfigContainer> fetchedTask;
    private final Task<ConfigContainer> activatedTask;

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetchedTask, Task<ConfigContainer> activatedTask) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> task) {
        ConfigContainer fetched = fetchedTask.isSuccessful() ? fetchedTask.getResult() : null;
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer activated = activatedTask.isSuccessful() ? activatedTask.getResult() : null;
        if (activated != null && !fetched.fetchTime.after(activated.fetchTime)) {
            return Tasks.forResult(false);
        }
        remoteConfig.activatedConfigsCache.put(fetched);
        remoteConfig.fetchedConfigsCache.put(null);
        return Tasks.forResult(true);
    }
}
