/*
 * Callbacks for a connection opening, which passes a RecordedPath, and for it closing.
 */
package unnamed;

public interface ConnectionCallbacks {
    public void onConnected(RecordedPath audioTrackTimings);
    public void onDisconnected();
}
