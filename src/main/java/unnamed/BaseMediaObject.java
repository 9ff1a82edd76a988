package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.media.MediaKeyValueMap;
import com.dortatra.wcl.sdk.media.MediaObject;
import com.dortatra.wcl.sdk.media.MediaVideoController;
import com.dortatra.wcl.sdk.media.MediaVideoUnit;

/**
 * Video device controller handed to the media library by {@link RendererManager}. It drives one
 * {@link MediaVideoUnit}: the encoder side for a capture sink, the decoder side for a render
 * source.
 */
public class BaseMediaObject implements MediaVideoController {

    /** Not initialised, or released. */
    public static final int STATE_IDLE = 0;
    /** Initialised with a config and a sink or source, not running. */
    public static final int STATE_READY = 1;
    /** Started. */
    public static final int STATE_RUNNING = 2;

    /**
     * Instance name, the peer URI the controller is cached under.
     */
    @Nullable
    public String name;

    /**
     * Log tag; subclasses may replace it.
     */
    @NonNull
    public String tag = "WmcMediaObject";

    /**
     * One of {@link #STATE_IDLE}, {@link #STATE_READY} or {@link #STATE_RUNNING}.
     */
    public int state = STATE_IDLE;

    @NonNull
    private final MediaVideoUnit mediaSurfaceUnit;

    public BaseMediaObject(@Nullable String name) {
        this.name = name;
        this.mediaSurfaceUnit = new MediaVideoUnit("WmcMediaObject");
    }

    /**
     * The unit doing the encoding or decoding, and owning the surface the video is drawn on.
     */
    @NonNull
    public final MediaVideoUnit getMediaSurfaceUnit() {
        return mediaSurfaceUnit;
    }

    /**
     * Same as {@link #getMediaSurfaceUnit()}.
     */
    @NonNull
    public final MediaVideoUnit surface() {
        return mediaSurfaceUnit;
    }

    /**
     * Sets the video config and the sink (capture) or source (render). Called again for a cached
     * controller each time the library asks for it; the unit refuses this while running.
     */
    public void init(@NonNull MediaKeyValueMap config, @NonNull MediaObject obj) {
        UiLog.debug(tag, "init", "name=" + name + ", state=" + state);
        mediaSurfaceUnit.init(config, obj, MediaVideoUnit.CodecHint.DEFAULT);
        state = STATE_READY;
    }

    @Override
    public void start() {
        UiLog.debug(tag, "start", "name=" + name);
        mediaSurfaceUnit.start();
        state = STATE_RUNNING;
    }

    @Override
    public void stop() {
        UiLog.debug(tag, "stop", "name=" + name);
        mediaSurfaceUnit.stop();
        // Stopping keeps the config and sink or source, so start can be called again.
        if (state == STATE_RUNNING) {
            state = STATE_READY;
        }
    }

    @Override
    public void release() {
        UiLog.debug(tag, "release", "name=" + name);
        mediaSurfaceUnit.release();
        state = STATE_IDLE;
    }

    @Override
    public void requestIDR() {
        mediaSurfaceUnit.requestIdr();
    }

    @Override
    public boolean setBitrate(int bitrate) {
        return mediaSurfaceUnit.setBitrate(bitrate);
    }
}
