/*
 * Wraps one remote call as an ApiTask whose outcome lands in a TaskCompletionSource. The
 * constructor rejects event type 2 combined with a call that has auto-resolving features. execute
 * invokes the call against the client's service and turns remote and runtime failures into
 * exceptions on the source; onFailure and onError give other callers the same path. onSetFinished
 * records the source in the connection's pending-task map and queues a completion listener on its
 * task. hasAutoResolve and getRequiredFeatures pass through the RemoteCall's hasFeatures and
 * features fields.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import java.util.Map;

/**
 * Runs a remote call and completes a {@link TaskCompletionSource} with its outcome.
 *
 * @param <ResultT> the type of result delivered to the {@link TaskCompletionSource}.
 */
public final class ApiCallTask2<ResultT> extends ApiTask
{
    /**
     * Handed to the remote call in execute and failed through onFailure and onError, so every
     * outcome ends up on this source.
     */
    @NonNull
    public final TaskCompletionSource<ResultT> taskCompletionSource;
    /**
     * Supplies the invocation plus the hasFeatures flag and features array reported below.
     */
    @NonNull
    public final RemoteCall<Api.ClientBase, ResultT> method;
    /**
     * Only checked for null in onFailure; it never changes the exception that is built.
     */
    public final StatusErrorMapper errorMapper;

    public ApiCallTask2(final int apiEventType,
              @NonNull final RemoteCall<Api.ClientBase, ResultT> method,
              @NonNull final TaskCompletionSource<ResultT> source,
              final StatusErrorMapper errorMapper)
    {
        super(apiEventType);
        this.taskCompletionSource = source;
        this.method = method;
        this.errorMapper = errorMapper;

        // This runs after the fields are assigned, so a rejected pairing still fails the whole
        // construction with IllegalArgumentException.
        if (apiEventType == 2 && method.hasFeatures)
        {
            throw new IllegalArgumentException(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void onFailure(@NonNull Status status)
    {
        // getClass() throws NullPointerException when no mapper was supplied.
        this.errorMapper.getClass();

        ApiException ctor;
        // A status with its d field set becomes an ApiStatusResult; any other status becomes a
        // plain ApiException.
        if (status.d != null)
        {
            ctor = new ApiStatusResult(status);
        }
        else
        {
            ctor = new ApiException(status);
        }

        this.taskCompletionSource.setException(ctor);
    }

    @Override
    public final void onError(@NonNull RuntimeException source)
    {
        this.taskCompletionSource.setException((Exception)source);
    }

    /**
     * DeadObjectException is caught first because it is a subclass of RemoteException; rethrowing
     * it leaves the dead connection to the caller instead of failing the task.
     */
    @Override
    public final void execute(ApiClient<?> ApiClient)
            throws DeadObjectException
    {
        TaskCompletionSource<ResultT> taskCompletionSource = this.taskCompletionSource;

        try
        {
            this.method.invoke(ApiClient.service, taskCompletionSource);
        }
        catch (DeadObjectException dor)
        {
            throw dor;
        }
        catch (RemoteException rtle)
        {
            // Other remote failures become a Status and go through onFailure, so they get the same
            // exception choice as reported failures.
            Status status2 = ApiTaskCallback.toStatus((RemoteException)rtle);

            this.onFailure(status2);
        }
        catch (RuntimeException rtre)
        {
            // Runtime failures skip the Status step and reach the source unchanged.
            taskCompletionSource.setException((Exception)rtre);
        }
    }

    /**
     * Stores the source with the recycled flag in the pending-task map, then wraps a
     * TaskCompleteListener for this connection in a TaskSource that uses the shared primary
     * helper. It enqueues that on the task's listener queue and flushes, so an already finished
     * task reports straight away.
     */
    @Override
    public final void onSetFinished(@NonNull ConnectionInfo connectionInfo,
                                    final boolean recycled)
    {
        ((Map)connectionInfo.pendingTasks).put(this.taskCompletionSource, recycled);

        ResponseFactory responseFactory = this.taskCompletionSource.task;

        TaskCompleteListener listener = new TaskCompleteListener(connectionInfo, this.taskCompletionSource);

        // Fails with NullPointerException before any listener is queued if the source has no task.
        responseFactory.getClass();

        SharedInstances instance = SharedInstances.primaryHelper;
        TaskSource task = new TaskSource(instance, listener);

        responseFactory.listenerQueue.enqueue(task);

        responseFactory.flush();
    }

    /**
     * Returns whether the call should auto-resolve missing features.
     *
     * @param ApiClient the client used to communicate with the service.
     */
    @Override
    public final boolean hasAutoResolve(final ApiClient<?> ApiClient)
    {
        return this.method.hasFeatures;
    }

    /**
     * Returns the features the call requires.
     *
     * @param ApiClient the client used to communicate with the service.
     * @return the required features, may be null
     */
    @Override
    @Nullable
    public final FeatureVersion[] getRequiredFeatures(final ApiClient<?> ApiClient)
    {
        return this.method.features;
    }
}
