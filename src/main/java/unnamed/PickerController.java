/*
 * Picker contract returning CitizenVerificationResponse: getPicker takes an int, openPicker takes
 * an activity and params, and openPicker and stop are marked for worker threads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

/**
 * Picker methods return CitizenVerificationResponse rather than throwing.
 */
public interface PickerController {
    @NonNull
    CitizenVerificationResponse getPicker(int i);

    @WorkerThread
    @NonNull
    CitizenVerificationResponse openPicker(@NonNull FragmentActivity fragmentActivity, @NonNull CitizenVerificationParams citizenVerificationParams);

    @WorkerThread
    void stop();
}
