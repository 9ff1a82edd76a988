/*
 * Completes a CompletableFuture from an API callback. A successful response completes it with the
 * body, an unsuccessful one with an HttpException wrapping the response, and a failure with the
 * thrown error.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CompletableFutureCallback implements ApiCallback<Object> {

    public final CompletableFuture future;

    public CompletableFutureCallback(ResponseFuture future) {
        this.future = future;
    }

    @Override
    public final void onResponse(ApiCall<Object> call, Response<Object> response) {
        if (response.request.isSuccessful()) {
            this.future.complete(response.body);
        } else {
            this.future.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public final void onFailure(ApiCall<Object> call, Throwable t) {
        this.future.completeExceptionally(t);
    }

}
