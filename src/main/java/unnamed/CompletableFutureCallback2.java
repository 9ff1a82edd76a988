package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * {@link ApiCallback} that is backed by a {@link CompletableFuture}.
 * <p>
 * Upon callback invocation, {@link CompletableFuture} will be completed accordingly.
 */
public final class CompletableFutureCallback2 implements ApiCallback<Object> {
    public final CompletableFuture future;
    
    /**
     * The future is held as a raw CompletableFuture, and each callback completes it.
     */
    public CompletableFutureCallback2(CallCompletableFuture completableFuture) {
        future = completableFuture;
    }
    
    @Override
    public void onResponse(ApiCall<Object> call, Response<Object> response) {
        // This completes with the whole Response, not its body. Only the first completion of the
        // future takes effect.
        future.complete(response);
    }
    
    @Override
    public void onFailure(ApiCall<Object> call, Throwable failure) {
        // The failure reaches waiters as an exceptional completion.
        future.completeExceptionally(failure);
    }
}
