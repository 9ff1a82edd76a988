/*
 * Wraps one FileTransferInfo as a chat adapter item, copying its id, name and resolved path and
 * deriving state flags once in the constructor, so later state changes in the info are not
 * reflected in those fields. The parent item receives the peer, the subscription id and the
 * history timestamp, and unfinished non-image transfers get their progress reset. getHistoryId and
 * getJsonForRestore both use history type 2 with the stored id, so the item can be identified and
 * rebuilt from the JSON.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat adapter item for a file transfer history entry.
 */
public final class FileTransferHistoryItem extends SinglePeerChatbotNotification {

    public final int historyId;
    public final String fileName;
    public final String fullPath;
    public final FileTransferInfo transferInfo;
    public final boolean isFinished;
    public final boolean isNotPending;
    public final boolean isTransferring;
    public final boolean isImage;

    /**
     * Initializes the internal chat adapter item
     *
     * @param transferInfo the file transfer info
     * @param subscriptionId value passed on to the parent item
     */
    public FileTransferHistoryItem(@NonNull FileTransferInfo transferInfo, int subscriptionId) {
        super(5, subscriptionId, transferInfo.getPeer());
        setTimeStamp(transferInfo.getHistoryTimestamp().getTime());
        this.transferInfo = transferInfo;
        historyId = transferInfo.getId();
        fileName = transferInfo.getFileName();
        fullPath = FileStore.fullpath(transferInfo.getFilePath());
        // True when the helper reports completion or the state is TRANSFERRED or SENDING, so
        // isTransferring being true always implies isFinished.
        isFinished = FileTransferHelper.isCompleted(transferInfo)
                || transferInfo.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED
                || transferInfo.getState() == FileTransferInfo.State.FT_STATE_SENDING;
        // False only for PENDING_ACCEPT; every other state, including IDLE, counts as not pending.
        isNotPending = transferInfo.getState() != FileTransferInfo.State.FT_STATE_PENDING_ACCEPT;
        isTransferring = transferInfo.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED || transferInfo.getState() == FileTransferInfo.State.FT_STATE_SENDING;
        isImage = MediaTypeUtils.isImageType(transferInfo.getFileType());
        // unfinished non-image transfers start with an empty progress
        if (!isImage && !isFinished && transferInfo.getStateReason() != 7 && transferInfo.getState() != FileTransferInfo.State.FT_STATE_IDLE) {
            // Also skipped when the state reason is 7 or the state is IDLE, so those transfers
            // keep the parent's default progress.
            setProgress(0, 0, true);
        }
    }

    @Override
    public @Nullable HistoryID getHistoryId() {
        return new HistoryID(2, historyId);
    }

    @Override
    public @Nullable URI getUri() {
        // For incoming transfers the other side is the parent's targetUri; for outgoing ones the
        // local user's own URI is returned.
        if (transferInfo.isIncoming()) {
            return targetUri;
        }
        return AppUtils.getMyUri();
    }

    @Override
    public @Nullable JSONObject getJsonForRestore() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("history_type", 2);
            jsonObject.put("history_id", historyId);
            jsonObject.put("numbers", getNumber());
            jsonObject.put("timestamp", getTimeStamp());
            jsonObject.put("alert_timestamp", alertTime);
            jsonObject.put("is_bot", ChatbotsUtils.isChatbotValid(targetUri));
            jsonObject.put("messages", serializeMessages());
            return jsonObject;
        } catch (JSONException e) {
            // On a JSONException the error is reported and null is returned rather than a partly
            // filled object, so callers must handle null.
            UiLog.reportAssertException(new IllegalStateException("getJsonForRestore error", e));
            return null;
        }
    }

    /** An image or a video, whose preview the notification can show. */
    public boolean isImageOrVideo() {
        // Checks image and video with separate predicates, unlike the isImage field, which uses
        // isImageType.
        return MediaTypeUtils.isImage(transferInfo.getFileType()) || MediaTypeUtils.isVideo(transferInfo.getFileType());
    }

    /** An MMS transfer (as the group transfer notification tells it from the file type). */
    public boolean isMms() {
        return MediaTypeUtils.isMms(transferInfo.getFileType());
    }

    /** The transfer's peer. */
    public URI getPeerUri() {
        return transferInfo.getPeer();
    }
}
