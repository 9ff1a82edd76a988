package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

/**
 * History item shown with view type 9.
 */
public final class FileTransferHistoryItem3 extends BaseFileTransferHistoryItem
{
    public HistoryEntry historyEntry;

    @Override
    public final int getViewType() {
        return 9;
    }

    public FileTransferHistoryItem3(HistoryEntry historyEntry, String title, FileTransferInfo fileTransferInfo)
    {
        super(historyEntry, title, fileTransferInfo);
    }

}
