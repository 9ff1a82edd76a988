/*
 * Bundles a client call and a task executor with a callback that is always the shared
 * NoOpRunnable.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TaskHolder
{
    public final ClientCall<Api.ClientBase, ?> clientCall;
    public final TaskExecutor<Api.ClientBase, ?> executor;
    public final Runnable callback;

    public TaskHolder(@NonNull ClientCallImpl clientCallImpl,
                      @NonNull TaskExecutorImpl taskExecutorImpl)
    {
        NoOpRunnable noOpCallback = NoOpRunnable.instance;

        // The casts through raw types recast the implementations to the wildcard-typed ClientBase
        // interfaces stored here.
        this.clientCall = (ClientCall<Api.ClientBase, ?>) (ClientCall) clientCallImpl;
        this.executor = (TaskExecutor<Api.ClientBase, ?>) (TaskExecutor) taskExecutorImpl;
        this.callback = noOpCallback;
    }
}
