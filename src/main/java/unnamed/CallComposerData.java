package unnamed;

import android.text.TextUtils;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;

/**
 * Holds the Call Composer data.
 */
public final class CallComposerData
{
    public String id;
    public EnrichedCallingCallComposer composer;
    public FileTransferInfo fileTransferInfo;

    public CallComposerData()
    {
        composer = null;
        fileTransferInfo = null;
    }

    /**
     * Checks if there is any content to send.
     *
     * @return {@code true} if there is at least some content; {@code false} otherwise.
     */
    public boolean hasContent()
    {
        // False whenever there is no composer. A pre-call file id of 0 counts as no file.
        return composer != null &&
               (!TextUtils.isEmpty(composer.getSubject()) ||
                composer.getPreCallFileId() != 0 ||
                (composer.getLocation() != null && composer.getLocation().isValid()));
    }

    /** Updates the existing FileTransferInfo data for the Composer payload. */
    public void setFileTransferInfo(final FileTransferInfo fileTransferInfo)
    {
        // A null info clears the file and resets the composer's pre-call id to 0. The composer
        // must be non-null here, or this throws.
        this.fileTransferInfo = fileTransferInfo;

        int preCallFileId = fileTransferInfo != null ? fileTransferInfo.getId() : 0;
        composer.setPreCallFileId(preCallFileId);
    }

    @Override
    public String toString()
    {
        // Always starts with the id, even when it is null; the composer and file parts are only
        // added if present.
        StringBuilder stringBuilder = new StringBuilder("ID: ").append(id);
        if (composer != null)
        {
            stringBuilder.append(" ").append(composer.toString());
        }
        if (fileTransferInfo != null)
        {
            stringBuilder.append(" ").append(DebugStrings.fileTransferInfoToString(fileTransferInfo));
        }

        return stringBuilder.toString();
    }

    /**
     * Leaves all fields at their Java defaults.
     */
    public CallComposerData(int i)
    {
    }
}
