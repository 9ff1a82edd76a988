/*
 * Runnable that hands a response to the wrapper's callback. If the delegate call has been canceled
 * by then, the callback instead gets an IOException("Canceled") failure.
 */
package unnamed;

import java.io.IOException;

public final class SuccessRunnable implements Runnable {
  public final ExecutorCallbackWrapper wrapper;
  public final HttpResponse response;

  public SuccessRunnable(ExecutorCallbackWrapper wrapper, HttpResponse response) {
    this.wrapper = wrapper;
    this.response = response;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void run() {
    // Cancellation is checked when this runs, not when the response arrived, so a late cancel
    // still turns the response into a failure.
    if (wrapper.call.delegate.isCanceled()) {
      // Emulate HTTP client canceled request.
      wrapper.callback.onFailure(wrapper.call, new IOException("Canceled"));
    }
    else {
      wrapper.callback.onResponse(wrapper.call, response);
    }
  }
}
