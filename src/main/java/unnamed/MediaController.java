package unnamed;

/**
 * Media playback side of the calls module: a player screen subscribes to call events while it
 * is shown (so a call can interrupt playback) and unsubscribes when it leaves.
 */
public interface MediaController {

    void subscribeCallEvents();

    void unsubscribeCallEvents();
}
