package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The chat that an input form sends through: it says whether sending is allowed now and sends the
 * typed text, as a message or as an MMS with the selected attachments.
 */
public interface SendMessageListener {

    boolean canSend();

    void sendMessage(@NonNull String text, int simSlot, boolean animate, @NonNull List<String> mentions);

    void sendMms(int simSlotId, @NonNull String subject, @NonNull String messageText, @Nullable List<?> attachments,
                 boolean showUnreachableContacts, boolean suppressReportsFromAttachment);
}
