/*
 * Delivers a token for an authorized entity and scope to a TaskCompletionSource. A stored token
 * for which isValid returns false is delivered at once. Otherwise requests go through a map keyed
 * by the entity and scope pair, under the holder's lock, so concurrent callers share one pending
 * task. A completion listener added to that task passes its outcome to the source.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.util.Log;
import android.util.Pair;

import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenFetchTask implements Runnable {

    public final FirebaseInstanceId instanceId;

    public final String authorizedEntity;

    public final TaskCompletionSource taskSource;

    public final String scope;

    public TokenFetchTask(FirebaseInstanceId instanceId,
            String authorizedEntity,
            TaskCompletionSource taskSource,
            String scope) {
        this.instanceId = instanceId;
        this.authorizedEntity = authorizedEntity;
        this.taskSource = taskSource;
        this.scope = scope;
    }

    @Override
    public void run() {
        String id = FirebaseInstanceId.i();
        InstanceIdToken token = FirebaseInstanceId.g(authorizedEntity);
        if (token != null && !token.isValid(instanceId.c.c())) {
            taskSource.setResult(new TokenResult(token.token));
        } else {
            if (token == null) {
                int sentinel = InstanceIdToken.sentinel;
            }
            TaskMapHolder taskMapHolder = instanceId.e;
            PendingTask task;

            // The lookup and the insert happen under one lock, so two runs for the same pair
            // cannot both start a request.
            synchronized (taskMapHolder) {
                Pair<String, String> pair = new Pair<>(authorizedEntity, scope);
                PendingTask orDefault = (PendingTask) taskMapHolder.tasks.get(pair);
                if (orDefault != null) {
                    // Level 3 is Log.DEBUG, so these messages are built only when debug logging is
                    // on for this tag.
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        String valueOf = String.valueOf(pair);
                        Log.d("FirebaseInstanceId", new StringBuilder(valueOf.length() + 29).append("Joining ongoing request for: ").append(valueOf).toString());
                    }
                    task = orDefault;
                } else {
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        String valueOf = String.valueOf(pair);
                        Log.d("FirebaseInstanceId", new StringBuilder(valueOf.length() + 24).append("Making new request for: ").append(valueOf).toString());
                    }
                    // The new request is chained with a continuation that receives the holder and
                    // the pair and runs on the holder's executor. It is then recorded under the
                    // pair so later callers join it.
                    task = instanceId.d.d(id, authorizedEntity, scope).continueWith(taskMapHolder.executor,
                            new TokenRequestContinuation(taskMapHolder, pair));
                    taskMapHolder.tasks.put(pair, task);
                }
            }
            // The listener is added outside the lock. A Task runs a listener added after
            // completion right away, so a caller that joins late still gets the result.
            task.addOnCompleteListener(instanceId.a,
                    new TokenResultListener(instanceId, authorizedEntity, scope, taskSource, id));
        }
    }
}
