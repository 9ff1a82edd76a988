package unnamed;

import android.os.Bundle;

import java.io.IOException;

/**
 * Sends the bundle on whatever thread runs this task and completes the callback with the reply.
 */
public final class BundleRequestTask implements Runnable {

    public final BundleRpc service;

    public final Bundle arguments;

    public final CompletionSource callback;

    public BundleRequestTask(BundleRpc service, Bundle arguments, CompletionSource callback) {
        this.service = service;
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Throws NullPointerException here if the service is null, before anything is sent.
        this.service.getClass();
        Bundle arguments = this.arguments;
        CompletionSource callback = this.callback;
        try {
            callback.setResult(this.service.transport.send(arguments));
        }
        catch (IOException e) {
            // Only IOException fails the task; other exceptions propagate out of run and leave the
            // callback incomplete.
            callback.task.setException(e);
        }
    }
}
