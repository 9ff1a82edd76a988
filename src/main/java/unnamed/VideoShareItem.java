/*
 * Wraps a VideoShare as a ContentShare, delegating id, peer and direction to it and reporting the
 * VIDEO_SHARE type. Two items are equal when they are the same class and wrap shares with the same
 * id, and the hash is derived from that id alone.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.VideoShare;

public final class VideoShareItem extends ContentShare<VideoShare> {

    public final VideoShare videoShare;

    public VideoShareItem(final VideoShare videoShare)
    {
        this.videoShare = videoShare;
    }

    @Override
    public int getId() {
        return videoShare.getId();
    }

    @Override
    public URI getPeer() {
        return videoShare.getPeer();
    }

    @Override
    public ContentShareType getType() {
        return ContentShareType.VIDEO_SHARE;
    }

    @Override
    public boolean isIncoming() {
        return videoShare.getIncoming();
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (VideoShareItem.class != obj.getClass()) {
            return false;
        }
        final VideoShareItem videoShareItem = (VideoShareItem) obj;
        if (videoShare == null) {
            if (videoShareItem.videoShare != null) {
                return false;
            }
        } else if (videoShare.getId() != videoShareItem.videoShare.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        final VideoShare videoShare = this.videoShare;
        int n;
        if (videoShare == null) {
            n = 0;
        } else {
            n = videoShare.getId();
        }
        // Example: id 7 hashes to 38 and a null share to 31; equal ids give equal hashes, which
        // matches equals.
        return n + 31;
    }

    @Override
    public String toString()
    {
        return DebugStrings.videoShareToString(videoShare);
    }
}
