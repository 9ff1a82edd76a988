/*
 * Delivers network results on the thread behind a Handler. postResponse marks the request
 * delivered and queues a DeliveryRunnable. On that thread the runnable finishes a canceled request
 * without callbacks, or hands over the data or error, then finishes the request unless the
 * response is intermediate, and last runs the optional follow-up action.
 */
package unnamed;

import android.os.Handler;

public final class ExecutorDelivery implements ResponseDelivery {
    public final HandlerExecutor executor;

    public ExecutorDelivery(Handler handler) {
        executor = new HandlerExecutor(handler);
    }

    @Override
    public final void postResponse(ConnectionParams2 request, NetworkResponse response, PostDeliveryAction afterDelivery) {
        // The request is marked delivered before posting, so the mark is set while the runnable
        // still waits in the queue.
        request.markDelivered();
        request.addMarker("post-response");
        executor.execute(
                new DeliveryRunnable(request, response, afterDelivery)
        );
    }

    public static final class DeliveryRunnable implements Runnable {
        public final ConnectionParams2 request;
        public final NetworkResponse response;
        public final Runnable afterDelivery;

        public DeliveryRunnable(ConnectionParams2 request, NetworkResponse response, PostDeliveryAction afterDelivery) {
            this.request = request;
            this.response = response;
            this.afterDelivery = afterDelivery;
        }

        @Override
        public final void run() {
            ConnectionParams2 request = this.request;
            // A request canceled while it waited in the queue is finished with its own marker and
            // gets neither callback.
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }

            if (response.error == null) {
                request.deliverResponse(response.data);
            } else {
                request.deliverError(response.error);
            }

            final NetworkResponse response = this.response;
            // When response.delivered is set, the request is only marked intermediate and stays
            // unfinished, so a later response can still complete it.
            if (response.delivered) {
                request.addMarker("intermediate-response");
            } else {
                request.finish("done");
            }

            // The follow-up action runs last, after the callbacks and after finish.
            Runnable callback = this.afterDelivery;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
