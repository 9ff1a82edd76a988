/*
 * Wraps a FileTransferInfo as a chat notification, deriving finished, accepted and transferring
 * flags once in the constructor from its direction and state. The ticker and text are filled in by
 * onParamsChanged, which treats outgoing and incoming transfers differently. getJsonForRestore
 * writes the entry with history type 2, the same type value its HistoryID uses.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds data about a reception/transfer of a file, whether it's outgoing or incoming.
 */
public class FileTransferHistoryEntry extends GroupChatNotification
{
    public final FileTransferInfo transferInfo;
    public final boolean finished;
    public final boolean accepted;
    public final boolean transferring;
    public final String filePath;

    /**
     * FileTransferHistoryEntry constructor.
     *
     * @param notificationId Notification Identifier
     * @param groupChatData  Group chat information
     * @param ftInfo         Transfer or incoming raw information
     */
    public FileTransferHistoryEntry(int notificationId, @NonNull GroupChatData groupChatData, @NonNull FileTransferInfo ftInfo)
    {
        super(notificationId, groupChatData);

        transferInfo = ftInfo;
        filePath = FileStore.fullpath(ftInfo.getFilePath());
        // Outgoing transfers always count as finished; an incoming one counts as finished when the
        // helper reports it completed or its state is TRANSFERRED or SENDING. For example, an
        // incoming transfer in PENDING_ACCEPT that the helper does not report completed gives
        // finished false, accepted false and transferring false.
        finished = (!ftInfo.isIncoming())
                   || FileTransferHelper.isCompleted(ftInfo)
                   || ftInfo.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED
                   || ftInfo.getState() == FileTransferInfo.State.FT_STATE_SENDING;
        accepted = ftInfo.getState() != FileTransferInfo.State.FT_STATE_PENDING_ACCEPT;
        transferring = ftInfo.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED
                       || ftInfo.getState() == FileTransferInfo.State.FT_STATE_SENDING;

        setTimeStamp(ftInfo.getHistoryTimestamp().getTime());
        // Only an unfinished transfer whose state reason is not 7 and whose state is not IDLE gets
        // setProgress(0, 0, true); the timestamp above is set for every entry.
        if (!finished && ftInfo.getStateReason() != 7 && ftInfo.getState() != FileTransferInfo.State.FT_STATE_IDLE)
        {
            setProgress(0, 0, true);
        }
    }

    @Nullable
    @Override
    public final HistoryID getHistoryId()
    {
        return new HistoryID(2, transferInfo.getId());
    }

    @Nullable
    @Override
    public final URI getUri()
    {
        // Incoming transfers are attributed to the conversation URI, outgoing ones to the local
        // user's URI from AppUtils.
        return transferInfo.isIncoming() ? conversationUri : AppUtils.getMyUri();
    }

    @Override
    public boolean isChatbot()
    {
        return ChatbotsUtils.isChatbotValid(transferInfo.getFrom());
    }

    /**
     * Set notification tickers and text.
     *
     * @param msisdn user msisdn to be set on notification
     */
    @Override
    public void onParamsChanged(@NonNull String msisdn)
    {
        FileTransferInfo transferInfo = this.transferInfo;
        // Outgoing transfers ignore msisdn and get an empty ticker; media types get the preview
        // text, other files an emoji followed by the localized file label.
        if (!transferInfo.isIncoming())
        {
            String text;

            if (MediaTypeUtils.isMediaType(transferInfo.getFileType()))
            {
                text = NotificationUtils.buildFileTransferPreviewText(transferInfo);
            }
            else
            {
                String emoji = NotificationUtils.getEmojiForAttr(R.attr.notificationEmojiGenericFile);
                boolean unused = WmcApplication.debuggable;
                text = " " + emoji + "  " + COMLibApp.getContext().getString(R.string.file);
            }

            setTicker("");
            setText(text);
            return;
        }

        // Incoming transfers name the sender in the ticker through the msisdn format argument and
        // always use the preview text.
        boolean unused = WmcApplication.debuggable;
        String ticker = COMLibApp.getContext().getString(R.string.notification_ticker_joyn_file_transfer, msisdn);
        String text = NotificationUtils.buildFileTransferPreviewText(transferInfo);

        setTicker(ticker);
        setText(text);
    }

    @Nullable
    @Override
    public final JSONObject getJsonForRestore()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("history_type", 2);
            jsonObject.put("history_id", transferInfo.getId());
            jsonObject.put("numbers", getNumber());
            jsonObject.put("timestamp", getTimeStamp());
            jsonObject.put("alert_timestamp", alertTime);
            jsonObject.put("is_bot", ChatbotsUtils.isChatbotValid(conversationUri));
            jsonObject.put("messages", serializeMessages());

            return jsonObject;
        }
        catch (JSONException e)
        {
            // On a JSON error the failure is reported as an assertion and null is returned, so
            // callers never get a partly filled object.
            UiLog.reportAssertException(new IllegalStateException("getJsonForRestore error", e));
        }
        return null;
    }

    /** An image or a video, whose preview the notification can show. */
    public boolean isImageOrVideo() {
        return MediaTypeUtils.isImage(transferInfo.getFileType()) || MediaTypeUtils.isVideo(transferInfo.getFileType());
    }
}
