package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.ChatDefinitions;
import com.dortatra.wcl.URI;

/**
 * Listener for chat state changes.
 */
public interface ChatStateListener {

    /**
     * Invoked when the chat state for a URI changes.
     */
    @WorkerThread
    void onChatStateChanged(@NonNull URI from, @NonNull ChatDefinitions.ChatState state, int status);
}
