/*
 * Connects registration events to a Task. A REGISTERED event whose token is not yet stored
 * completes the TaskCompletionSource with the token, device id and account id, and a failure
 * completes it with the exception.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The event listener.
 */
public final class RegistrationListener implements RegistrationHandler {

  public final TokenStore store;

  public final TaskCompletionSource<RegistrationResult> callback;

  public RegistrationListener(TokenStore store,
      TaskCompletionSource<RegistrationResult> callback) {
    this.store = store;
    this.callback = callback;
  }

  @Override public boolean onRegistered(RegistrationEvent event) {
    // Other states return false and leave the task pending.
    if (event.getStatus() != RegistrationStatus.State.REGISTERED) {
      return false;
    }

    // Check if there is already a token stored
    if (store.isTokenStored(event)) {
      return false;
    }

    String token = event.token;
    // A registered event with no token throws instead of completing the task.
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    RegistrationData data =
        new RegistrationData(token, event.deviceId, event.accountId);

    // setResult throws IllegalStateException if the task has already completed, for example after
    // an earlier failure.
    callback.setResult(data);

    return true;
  }

  @Override public boolean onFailure(Exception cause) {
    callback.setException(cause);

    return true;
  }
}
