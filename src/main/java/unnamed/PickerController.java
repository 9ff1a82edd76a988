package unnamed;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

/**
 * Picker methods return JpkiTicketResult rather than throwing.
 */
public interface PickerController {
    @NonNull2
    JpkiTicketResult getPicker(int i);

    /**
     * Must run off the main thread.
     */
    @WorkerThread
    @NonNull2
    JpkiTicketResult openPicker(@NonNull2 FragmentActivity fragmentActivity, @NonNull2 CitizenVerificationParams citizenVerificationParams);

    @WorkerThread
    void stop();
}
