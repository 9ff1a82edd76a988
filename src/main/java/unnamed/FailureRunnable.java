/*
 * Runnable that reports the stored throwable to the wrapper's callback, together with the
 * wrapper's call.
 */
package unnamed;

public final class FailureRunnable implements Runnable {
  public final ExecutorCallbackWrapper wrapper;
  public final Throwable throwable;

  public FailureRunnable(ExecutorCallbackWrapper wrapper, Throwable throwable) {
    this.wrapper = wrapper;
    this.throwable = throwable;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void run() {
    wrapper.callback.onFailure(wrapper.call, throwable);
  }
}
