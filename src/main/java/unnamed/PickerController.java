package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

/**
 * Picker methods return JpkiTicketResult rather than throwing.
 */
public interface PickerController {
    @NonNull
    JpkiTicketResult getPicker(int i);

    /**
     * Must run off the main thread.
     */
    @WorkerThread
    @NonNull
    JpkiTicketResult openPicker(@NonNull FragmentActivity fragmentActivity, @NonNull CitizenVerificationParams citizenVerificationParams);

    @WorkerThread
    void stop();
}
