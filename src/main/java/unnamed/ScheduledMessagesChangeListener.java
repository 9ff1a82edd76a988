package unnamed;

import java.util.List;

/**
 * Told by the scheduled messages module which scheduled messages were added, updated and deleted.
 */
public interface ScheduledMessagesChangeListener {
    void onScheduledMessagesChanged(List<ScheduledMessage> added, List<ScheduledMessage> updated,
                                    List<ScheduledMessage> deleted);
}
