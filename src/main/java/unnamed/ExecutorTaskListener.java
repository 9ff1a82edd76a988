/*
 * Hands failed tasks to a FailureNotifier on the given executor, provided a listener is present.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener implements OnCompleteListener
{
    public final @GuardedByLock @MaybeNull PointListener mListener;
    public final Executor mExecutor;
    public final Object   mLock;

    public ExecutorTaskListener( @NonNull final Executor executor, @NonNull final PointListener listener )
    {
        mLock     = new Object();
        mExecutor = executor;
        mListener = listener;
    }

    @Override
    public final void onComplete( @NonNull final Task task )
    {
        // Successful and cancelled tasks are ignored, so only a failure leads to a notification.
        if ( task.isSuccessful() || task.isCanceled() )
            return;

        // The listener is checked under mLock, but the FailureNotifier runs outside the lock on
        // mExecutor.
        synchronized ( mLock )
        {
            if ( mListener == null )
                return;
        }

        mExecutor.execute( new FailureNotifier( this, task ) );
    }
}
