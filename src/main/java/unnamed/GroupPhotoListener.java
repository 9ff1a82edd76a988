package unnamed;

import com.dortatra.wcl.URI;

/**
 * Told by the chat manager when the cached photo of a group chat changed.
 */
public interface GroupPhotoListener {
    void onGroupPhotoUpdated(URI groupChatUri);
}
