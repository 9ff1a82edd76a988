package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Follows the voice calls of one contact. A listener puts itself in VoiceCallActionManager's
 * listenersByContact under the contact id (under contactListenersLock) and takes itself out again.
 */
public interface ContactVoiceCallListener {

    /**
     * A voice call with the contact started.
     */
    void onCallStarted(long contactId, long voiceCall);

    /**
     * The voice call with the contact ended.
     */
    void onCallEnded(long contactId, long voiceCall);

    /**
     * The default voice call number of the contact changed.
     */
    @WorkerThread
    void onVoiceCallNumberChanged(long contactId);
}
