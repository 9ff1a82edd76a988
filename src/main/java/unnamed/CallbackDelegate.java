/*
 * Adapts progress-listener calls to a CallbackTarget: progress values pass straight through, and
 * completion calls complete with null.
 */
package unnamed;

public final class CallbackDelegate implements ProgressSource.ProgressListener {
  public final CallbackTarget delegate;

  public CallbackDelegate(CallbackTarget delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onProgress(int progress) {
    delegate.onProgress(progress);
  }

  @Override
  public void onComplete() {
    delegate.complete(null);
  }
}
