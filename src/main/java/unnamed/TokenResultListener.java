/*
 * Completes a TaskCompletionSource from the outcome of a token task. A successful token is first
 * saved to shared preferences, under a key built from the authorized entity and scope, and then
 * delivered as a TokenResult. A failed task passes its exception on instead.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

public final class TokenResultListener implements OnCompleteListener {
    public final String authorizedEntity;
    public final FirebaseInstanceId instanceId;
    public final String scope;
    public final TaskCompletionSource taskSource;

    public TokenResultListener(FirebaseInstanceId instanceId, String authorizedEntity, String scope, TaskCompletionSource taskSource, String contentResolverUri) {
        this.instanceId = instanceId;
        this.authorizedEntity = authorizedEntity;
        this.scope = scope;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task task) {
        FirebaseInstanceId firebaseInstanceId = this.instanceId;
        String entity = this.authorizedEntity;
        String tokenScope = this.scope;
        TaskCompletionSource completionSource = this.taskSource;
        // The write is synchronized on the shared TokenStore, and commit writes synchronously
        // before the result is delivered. If InstanceIdToken.create returns null, nothing is
        // stored, but the token is still delivered.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            TokenStore tokenStore = FirebaseInstanceId.j;
            String id = firebaseInstanceId.c.c();
            synchronized (tokenStore) {
                String storedToken = InstanceIdToken.create(token, id, System.currentTimeMillis());
                if (storedToken != null) {
                    SharedPreferences.Editor editor = tokenStore.preferences.edit();
                    editor.putString(TokenStore.keyFor(entity, tokenScope), storedToken);
                    editor.commit();
                }
            }
            completionSource.trySetResult(new TokenResult(token));
            return;
        }
        // setException throws if the task was already completed, whereas the success path uses
        // trySetResult, which does not.
        completionSource.setException(task.getException());
    }
}
