package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.URI;

import java.util.Set;

/**
 * The immediate resend of a broadcast text (GroupChatResendTask): the text and content type of the
 * message go out again to the given participants in the message's broadcast, as a new message,
 * where the other path resends the stored message by its id.
 */
public final class GroupChatResendRunnable implements Runnable {
    public final Set<URI> uris;
    public final GroupChatMessage message;

    public GroupChatResendRunnable(@NonNull Set<URI> uris, @NonNull GroupChatMessage message) {
        this.uris = uris;
        this.message = message;
    }

    @Override
    public void run() {
        UiLog.debug("GroupChatResendRunnable", "run", "id=" + message.getId() + " participants=" + uris);
        FeatureGate2.broadcastApi().sendMessage(null, message.getGroupChatURI(), uris,
                message.getContent().getBytes(), message.getContenttype());
    }
}
