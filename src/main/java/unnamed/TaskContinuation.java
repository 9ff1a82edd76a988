package unnamed;

import androidx.annotation.NonNull;

/**
 * A generic task continuation that receives the finished {@link Task2}
 * object and returns an arbitrary object computed from it.
 */
public interface TaskContinuation<TResult, TContinuationResult> {

	/**
	 * Called with the finished task; any thrown exception comes from the continuation itself.
	 */
	TContinuationResult then(@NonNull Task2<TResult> task) throws Exception;

}
