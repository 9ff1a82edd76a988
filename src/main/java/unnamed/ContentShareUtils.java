package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.contentshare.ContentShareFilter;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.URI;

import java.util.ArrayList;

/**
 * This is a utility class for obtaining details about ongoing content shares such as file transfers
 * or video shares.
 */
public final class ContentShareUtils {

    private static final String TAG = "ContentShareUtils";

    /**
     * Determines whether there is a connected video share with a remote party.
     *
     * @param uri The URI of the remote party .
     * @return Whether there is an active video share session with the remote party
     */
    public static boolean hasActiveVideoShare(@NonNull URI uri) {
        ContentShareFilter filter = new ContentShareFilter();
        filter.peer = uri;

        // Only shares with this peer are returned, so the loop checks type and state alone.
        ArrayList<ContentShare<?>> shares = ((ContentShareController) ContentShareManager.getInstance()).getContentShares(filter);

        ArrayList<ContentShare> videoShares = new ArrayList<>();
        for (ContentShare share : shares) {
            // Other share types, and video shares not yet connected, are skipped.
            if (share.getType() == ContentShare.ContentShareType.VIDEO_SHARE) {
                VideoShareItem vsi = (VideoShareItem) share;
                if (vsi.videoShare.getState() == Call.State.STATE_CONNECTED) {
                    videoShares.add(share);
                }
            }
        }

        // True as soon as one connected video share with this peer exists.
        return !videoShares.isEmpty();
    }

    /**
     * Determines whether the provided content share is active on this device.
     * A file transfer is active while it is transferring, sending, transferred or post processing;
     * a video share is active while it is connected.
     *
     * @param share The content share to evaluate
     * @return Whether the content share is active
     */
    public static boolean isActive(ContentShare<?> share) {
        boolean isActive;

        switch (share.getType()) {
            case IMAGE_SHARE:
                FileTransferContentShare fileTransferContentShare = (FileTransferContentShare) share;
                switch (fileTransferContentShare.fileTransferInfo.getState()) {
                    case FT_STATE_TRANSFERRING:
                    case FT_STATE_SENDING:
                    // A transferred file still counts as active, as does post processing after
                    // transfer.
                    case FT_STATE_TRANSFERRED:
                    case FT_STATE_POST_PROCESSING:
                        isActive = true;
                        break;
                    default:
                        isActive = false;
                        break;
                }
                break;
            case VIDEO_SHARE:
                VideoShareItem videoShareContentShare = (VideoShareItem) share;
                switch (videoShareContentShare.videoShare.getState()) {
                    case STATE_CONNECTED:
                        isActive = true;
                        break;
                    default:
                        isActive = false;
                        break;
                }
                break;
            // Unknown types are logged and treated as inactive rather than failing.
            default:
                isActive = false;
                UiLog.warn(TAG, "isActive", "Unexpected type: " + share.getType());
                break;
        }

        return isActive;
    }
}
