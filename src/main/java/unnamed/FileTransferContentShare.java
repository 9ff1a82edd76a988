package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

/**
 * An image shared during a call: the engine's file transfer of the image share.
 */
public final class FileTransferContentShare extends ContentShare<FileTransferInfo> {

    public final FileTransferInfo fileTransferInfo;

    public FileTransferContentShare(final FileTransferInfo fileTransferInfo)
    {
        this.fileTransferInfo = fileTransferInfo;
    }

    @Override
    public int getId() {
        return fileTransferInfo.getId();
    }

    @Override
    public URI getPeer() {
        return fileTransferInfo.getPeer();
    }

    @Override
    public ContentShareType getType() {
        return ContentShareType.IMAGE_SHARE;
    }

    @Override
    public boolean isIncoming() {
        return fileTransferInfo.isIncoming();
    }

    @Override
    public boolean equals(final Object obj)
    {
        // Equality is by transfer id only, as for video shares: a state event matches the stored share.
        if (this == obj) {
            return true;
        }
        if (obj == null || FileTransferContentShare.class != obj.getClass()) {
            return false;
        }
        final FileTransferInfo other = ((FileTransferContentShare) obj).fileTransferInfo;
        if (fileTransferInfo == null || other == null) {
            return fileTransferInfo == other;
        }
        return fileTransferInfo.getId() == other.getId();
    }

    @Override
    public int hashCode()
    {
        return (fileTransferInfo == null ? 0 : fileTransferInfo.getId()) + 31;
    }

    @Override
    public String toString()
    {
        return DebugStrings.fileTransferInfoToString(fileTransferInfo);
    }
}
