/*
 * Playback contract: a listener plus start, pause and stop.
 */
package unnamed;

public interface PlaybackController {
    void setListener(AnnouncementController listener);

    void start();

    void pause();

    void stop();
}
