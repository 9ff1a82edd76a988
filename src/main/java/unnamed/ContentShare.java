package unnamed;

import com.dortatra.wcl.URI;

/**
 * Content shared with the peer of a call: an image share or a video share, wrapping the engine's
 * object of type T.
 */
public abstract class ContentShare<T> {

    /**
     * Kinds of content share.
     */
    public enum ContentShareType {
        IMAGE_SHARE,
        VIDEO_SHARE
    }

    /** Id of the share in the engine. */
    public abstract int getId();

    /** The peer the content is shared with. */
    public abstract URI getPeer();

    public abstract ContentShareType getType();

    /** Whether the peer shares the content with the user. */
    public abstract boolean isIncoming();
}
