/*
 * Runs one request on whatever thread executes it: sends the stored Bundle through the service's
 * transport and completes the task source with the reply, or fails it with the IOException.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.Bundle;

import java.io.IOException;

public final class BundleRequestTask implements Runnable {

    public final BundleRpc service;

    public final Bundle arguments;

    public final TaskCompletionSource callback;

    public BundleRequestTask(BundleRpc service, Bundle arguments, TaskCompletionSource callback) {
        this.service = service;
        this.arguments = arguments;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // getClass throws NullPointerException here when service is null, before anything is sent.
        this.service.getClass();
        Bundle arguments = this.arguments;
        TaskCompletionSource callback = this.callback;
        try {
            callback.setResult(this.service.transport.send(arguments));
        }
        catch (IOException e) {
            callback.setException(e);
        }
    }
}
