package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryEntry;

/**
 * Chat screen side of the chat actions controller, used when messages and files are sent again.
 */
public interface ChatActionsCallback {

    /**
     * @param failed true when a message could not be sent again
     */
    void setResendFailed(boolean failed);

    /**
     * @return whether messages may fall back to SMS
     */
    boolean isSmsFallbackAllowed();

    /**
     * @return how files go out when they fall back from RCS
     */
    int getFallbackMode();

    /**
     * @return the listener of the file transfer operation sent again for the entry
     */
    @NonNull
    ResultAttachment createHistoryListener(@NonNull HistoryEntry entry);
}
