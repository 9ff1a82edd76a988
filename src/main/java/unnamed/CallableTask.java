/*
 * Adapts a Callable to a Runnable: run calls it once and passes its return value to the
 * completer's complete, or any failure to fail.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Runnable {
    private final Callable callable;
    private final ResponseFactory completer;

    public CallableTask(ResponseFactory completer, Callable callable) {
        this.completer = completer;
        this.callable = callable;
    }

    @Override
    public final void run() {
        ResponseFactory completer = this.completer;

        // Pass the result or the failure on to the completer
        try {
            // If complete itself throws an Exception, that exception also goes to fail.
            completer.complete(this.callable.call());
        }
        catch (Exception e) {
            completer.fail(e);
        }
        catch (Throwable throwable) {
            // Errors and other non-Exception throwables are wrapped in a RuntimeException before
            // reaching fail.
            completer.fail(new RuntimeException(throwable));
        }
    }
}
