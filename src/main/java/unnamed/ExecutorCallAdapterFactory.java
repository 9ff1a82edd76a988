/*
 * Adapts API calls whose declared return type is ApiCall<T> so that their enqueued callbacks run
 * on a supplied executor. get returns null for other raw types, throws for an unparameterized
 * ApiCall, and otherwise takes the response type from the first type argument.
 * ExecutorCallbackCall passes cancel, execute, isCanceled and request straight to the wrapped
 * call. It wraps enqueued callbacks in an ExecutorCallbackWrapper, and clones into a new wrapper
 * around a clone of the delegate with the same executor.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/** A call adapter factory that uses an Executor to run callbacks. */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
  public final Executor callbackExecutor;

  public ExecutorCallAdapterFactory(Executor callbackExecutor) {
    this.callbackExecutor = callbackExecutor;
  }

  @Override
  @Nullable
  public CallAdapter get(Type returnType) {
    // Null signals that this factory does not handle the type.
    if (TypeUtils.getRawType(returnType) != ApiCall.class) {
      return null;
    }
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalArgumentException(
          "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
    final Type responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) returnType);

    return new ExecutorCallAdapter(this, responseType);
  }

  /**
   * Delegates to the delegate call, but delivers enqueued callbacks via the
   * {@link #callbackExecutor}.
   */
  public static final class ExecutorCallbackCall<T> implements ApiCall<T> {
    /** The {@link java.util.concurrent.Executor} used to run the callbacks. */
    public final Executor callbackExecutor;
    /** The wrapped call. */
    public final ApiCall<T> delegate;

    public ExecutorCallbackCall(final Executor callbackExecutor, final ApiCall<T> delegate) {
      this.callbackExecutor = callbackExecutor;
      this.delegate = delegate;
    }

    @Override
    public ApiCall<T> cloneCall() {
      return new ExecutorCallbackCall<T>(callbackExecutor, delegate.cloneCall());
    }

    @Override
    public void cancel() {
      delegate.cancel();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      // Object.clone is routed to cloneCall, so it returns a fresh wrapper with a cloned delegate.
      return cloneCall();
    }

    @Override
    public HttpResponse<T> execute() throws IOException {
      // Synchronous execution stays on the caller's thread; only enqueued callbacks go through the
      // executor.
      return delegate.execute();
    }

    @Override
    public boolean isCanceled() {
      return delegate.isCanceled();
    }

    @Override
    public void enqueue(final ApiCallback<T> callback) {
      delegate.enqueue(new ExecutorCallbackWrapper(this, callback));
    }

    @Override
    public HttpRequest request() {
      return delegate.request();
    }
  }


}
