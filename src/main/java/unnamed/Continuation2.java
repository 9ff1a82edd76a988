package unnamed;

import androidx.annotation.NonNull;

/**
 * Chains work after a task finishes; the returned task must not be null.
 */
public interface Continuation2<TResult, TContinuationResult> {
    /**
     * Called with the result of the completed task.
     *
     * @param result The result of the completed task.
     * @return The continuation task.
     */
    @NonNull
    Task2<TContinuationResult> then(TResult result) throws Exception;
}
