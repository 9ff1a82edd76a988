package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Reports the call type on a worker thread.
 */
public interface VoiceCallTypeListener
{
    /**
     * Notifies the call type.
     *
     * @param callType The call type.
     *
     * @see VoiceCallType
     */
    @WorkerThread
    void onCallType(@VoiceCallType final int callType);
}
