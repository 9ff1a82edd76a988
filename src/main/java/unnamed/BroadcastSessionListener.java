package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

/**
 * Session events of a broadcast chat screen: the session came back for a contact, the chat is
 * ready to send, a participant URI was added to or removed from the broadcast list, and a
 * watched value changed. The screen shows the conversation again on a reconnect; the other
 * events need no work in a broadcast chat.
 */
public interface BroadcastSessionListener {

    /**
     * A value watched by the session changed.
     */
    void onValueChanged(long value);

    /**
     * The session was set up again for the contact: the chat window, its participants and the
     * group info are to be loaded again.
     */
    void onSessionReconnected(@NonNull Contact target);

    /**
     * The chat can send again.
     */
    void onReadyToSend();

    /**
     * A participant URI was added to the broadcast list.
     */
    void onUriAdded(@NonNull URI uri);

    /**
     * A participant URI was removed from the broadcast list.
     */
    void onUriRemoved(@NonNull URI uri);
}
