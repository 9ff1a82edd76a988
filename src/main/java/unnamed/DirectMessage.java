package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Broadcast recipient (chat type 4): the broadcast [uri] and the participants the message goes
 * to, each already resolved to its send tech and slot.
 */
public final class DirectMessage extends Recipient {

    @Nullable
    public final URI uri;

    @NonNull
    public final List<URI> participants;

    public DirectMessage(int chatType, int tech, @Nullable URI uri, @NonNull List<URI> participants) {
        super(chatType, tech);
        this.uri = uri;
        this.participants = participants;
    }

    @Override
    public final int getRecipientCount() {
        return participants.size();
    }
}
