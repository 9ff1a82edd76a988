/*
 * Callback for a MSISDN check that, on a true result, asks the adapter's controller to send the
 * stored file transfer for its row position and history entry.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;

public final class FileTransferRowCallback implements SimCardUtils.MsisdnCallback
{
    public final FileTransferSlotAction adapter;
    public final FileTransferInfo transfer;
    public final HistoryEntry entry;
    public final int position;
    
    public FileTransferRowCallback(final FileTransferSlotAction adapter, final FileTransferInfo transfer, final HistoryEntry entry, final int position) {
        this.adapter = adapter;
        this.transfer = transfer;
        this.entry = entry;
        this.position = position;
    }
    
    @Override
    public final void onResult(final boolean b) {
        final FileTransferSlotAction adapter = this.adapter;
        // On false, nothing is sent; the adapter is only dereferenced.
        if (b) {
            adapter.controller.sendFileTransfer(this.position, this.transfer, this.entry);
        }
        else {
            adapter.getClass();
        }
    }
}
