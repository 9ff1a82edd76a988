/*
 * Completes a Task with the registration details once the state is UNREGISTERED, REGISTERED or
 * REGISTER_ERROR. Other states and failures leave the task pending.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegistrationStatusListener implements RegistrationEventHandler {

    public final TaskCompletionSource<String> registrationCallback;

    public RegistrationStatusListener(TaskCompletionSource<String> registrationCallback) {
        this.registrationCallback = registrationCallback;
    }

    @Override
    public final boolean onFailure(Exception e) {
        // Failures never complete the task.
        return false;
    }

    @Override
    public final boolean onRegistrationStateChanged(RegistrationState registrationStateInfo) {
        if (registrationStateInfo.getState() == ImsRegistration.State.UNREGISTERED ||
                registrationStateInfo.getState() == ImsRegistration.State.REGISTERED ||
                registrationStateInfo.getState() == ImsRegistration.State.REGISTER_ERROR) {
            // trySetResult ignores calls after the task completes, so only the first matching
            // state supplies the result.
            registrationCallback.trySetResult(registrationStateInfo.details);
            return true;
        }
        return false;
    }
}
