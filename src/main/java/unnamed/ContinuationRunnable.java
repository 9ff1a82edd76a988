/*
 * Runs a continuation on the result of an antecedent task and forwards the outcome, or the outcome
 * of the task the continuation returns, to a TaskSource.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Runnable used to run a continuation that returns a task.
 */
public final class ContinuationRunnable implements Runnable
{

    public final TaskSource taskSource;

    /**
     * The antecedent task; its result is fed to taskSource.continuation.
     */
    public final Task2 continuation;

    public ContinuationRunnable(TaskSource taskSource,  Task2 continuation)
    {
        this.taskSource = taskSource;
        this.continuation = continuation;
    }

    @Override
    public void run()
    {
        final Task2 continuationTask;
        final TaskSource continuationTaskSource = this.taskSource;
        try
        {
            // Exceptions from either getResult or then reach the handlers below.
            continuationTask = continuationTaskSource.continuation.then(continuation.getResult());
        }
        catch (final WrappedRuntimeException2 ee)
        {
            // The wrapper is unwrapped so listeners see the underlying Exception; a cause that is
            // not an Exception is reported as the wrapper itself.
            if (ee.getCause() instanceof Exception)
            {
                continuationTaskSource.onFailure((Exception) ee.getCause());
            }
            else
            {
                continuationTaskSource.onFailure(ee);
            }
            return;
        }
        catch (final CancellationException ignore)
        {
            continuationTaskSource.onCanceled();
            return;
        }
        catch (final Exception e)
        {
            continuationTaskSource.onFailure(e);
            return;
        }

        if (continuationTask == null)
        {
            // With no task to listen to, taskSource is failed with a NullPointerException instead.
            continuationTaskSource.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // taskSource listens for all three outcomes of the returned task, so it completes the same
        // way that task does.
        continuationTask.addOnSuccessListener(SharedInstances.secondaryHelper, continuationTaskSource);
        continuationTask.addOnFailureListener(SharedInstances.secondaryHelper, continuationTaskSource);
        continuationTask.addOnCanceledListener(SharedInstances.secondaryHelper, continuationTaskSource);
    }
}
