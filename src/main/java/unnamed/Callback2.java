/*
 * Receives chat history and chat events. isActive reports whether the receiver is active, onUpdate
 * delivers one page of history items for a sid with a last-page flag, and onEvent reports an event
 * by group chat id and imdn id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public interface Callback2 {
    boolean isActive();

    void onUpdate(@NonNull String sid, int chatType, boolean isLastPage, @NonNull ArrayList historyItems);

    void onEvent(int eventType, @NonNull String groupChatId, @NonNull String imdnId, @Nullable List affectedParticipants, boolean isIncomingEvent, boolean isStateEvent);
}
