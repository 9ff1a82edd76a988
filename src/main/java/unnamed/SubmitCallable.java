/*
 * Callable that, when called, wraps the stored callable and listener in a TaskWrapper with 5 as
 * its first argument and submits it to the owner's executor. It returns what submit returns, not
 * the wrapped callable's own result.
 */
package unnamed;

import java.util.concurrent.Callable;

/*
 * Submits the wrapped callable, together with its listener, to the owner's executor.
 */
public final class SubmitCallable implements Callable {

    public final ExecutorHolder owner;
    public final Callable callable;
    public final Resolver.Callback listener;

    public SubmitCallable(ExecutorHolder owner, Callable callable, Resolver.SchedulerToken listener) {
        this.owner = owner;
        this.callable = callable;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        TaskWrapper task = new TaskWrapper(5, callable, (Resolver.SchedulerToken) listener);
        return owner.executor.submit(task);
    }
}
