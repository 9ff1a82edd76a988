/*
 * Serves two callback roles, each filled by its own constructor: the executor and listener pair
 * serves onComplete, and the call and callback pair serves onResponse and onFailure. The fields of
 * the other role stay null, so an instance must only receive the callbacks for the constructor
 * that built it. Each path hands the work to an executor as a runnable.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Wraps the real {@link ApiCallback} and re-dispatches its callbacks to the call's
 * {@link java.util.concurrent.Executor}.
 */
public final class ExecutorCallbackWrapper implements TaskCompletionListener, ApiCallback {
    public final Executor executor;
    public final Object lock = new Object();
    @AnnotationMarker
    @GuardedField
    public final SuccessListener listener;
  public final ExecutorCallAdapterFactory.ExecutorCallbackCall call;
  public final ApiCallback callback;

    public ExecutorCallbackWrapper(@NonNull Executor executor, @NonNull SuccessListener successListener) {
        this.executor = executor;
        this.listener = successListener;
        this.call = null;
        this.callback = null;
    }

  public ExecutorCallbackWrapper(ExecutorCallAdapterFactory.ExecutorCallbackCall call,
      ApiCallback callback) {
    this.call = call;
    this.callback = callback;
    this.executor = null;
    this.listener = null;
  }

    @Override
    public final void onComplete(@NonNull Task2 task) {
        if (task.isSuccessful()) {
            // Only the listener check is under the lock; the notifier is queued outside it, and
            // failed tasks are ignored.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessNotifier(this, task));
        }
    }

  @Override
  public void onResponse(final ApiCall call, final HttpResponse response) {
    // Responses and failures both go to the call's callback executor, together with this wrapper.
    this.call.callbackExecutor.execute(new SuccessRunnable(this, response));
  }

  @Override
  public void onFailure(final ApiCall call, final Throwable throwable) {
    this.call.callbackExecutor.execute(new FailureRunnable(this, throwable));
  }
}
