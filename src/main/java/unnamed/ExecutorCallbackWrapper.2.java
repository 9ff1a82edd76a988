package unnamed;

/**
 * Wraps the real {@link ApiCallback} and re-dispatches its callbacks to the call's
 * {@link java.util.concurrent.Executor}.
 */
public final class ExecutorCallbackWrapper implements ApiCallback {
  public final ExecutorCallAdapterFactory.ExecutorCallbackCall call;
  public final ApiCallback callback;

  public ExecutorCallbackWrapper(ExecutorCallAdapterFactory.ExecutorCallbackCall call,
      ApiCallback callback) {
    this.call = call;
    this.callback = callback;
  }

  @Override
  public void onResponse(final ApiCall call, final HttpResponse response) {
    // Returns at once; the user's callback runs later on the executor's thread.
    this.call.callbackExecutor.execute(new SuccessRunnable(this, response));
  }

  @Override
  public void onFailure(final ApiCall call, final Throwable throwable) {
    this.call.callbackExecutor.execute(new FailureRunnable(this, throwable));
  }
}
