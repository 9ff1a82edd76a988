/*
 * Responds to the SIM slot picked for resending a file transfer. When the slot has both slot info
 * and an MSISDN, the transfer goes straight to the controller. Otherwise a number dialog is shown,
 * and its callback carries the same transfer, entry and index. A cancelled choice only logs.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

/**
 * Handles the SIM slot chosen for a file transfer
 */
public final class FileTransferSlotAction implements ActionListener
{

    public final ChatActionsController controller;
    public final FileTransferInfo fileTransferInfo;
    public final HistoryEntry historyEntry;
    public final int historyIndex;

    public FileTransferSlotAction(ChatActionsController controller,
                                  FileTransferInfo fileTransferInfo,
                                  HistoryEntry historyEntry,
                                  int historyIndex)
    {
        this.controller = controller;
        this.fileTransferInfo = fileTransferInfo;
        this.historyEntry = historyEntry;
        this.historyIndex = historyIndex;
    }

    @Override
    public final void onStateChanged(int slotId)
    {
        final SIMSlotInfo simSlotInfo = SimCardUtils.getSimSlotInfoBySlotId(slotId);
        final String msisdnForSlot = SimCardUtils.getMsisdnForSlot(slotId);

        // simSlotInfo is checked first and may still be null when it is passed to the dialog. An
        // empty MSISDN also goes to the dialog instead of sending.
        if (simSlotInfo == null || msisdnForSlot.isEmpty())
        {
            SimCardUtils.showMsisdnDialog(simSlotInfo, false, new FileTransferRowCallback(this, fileTransferInfo, historyEntry, historyIndex));
        }
        else
        {
            controller.sendFileTransfer(historyIndex, fileTransferInfo, historyEntry);
        }
    }

    /**
     * The SIM choice was cancelled: the transfer is not sent again.
     */
    @Override
    public final void onFinished()
    {
        UiLog.debug(controller.logTag, "resendFile.onSimSlotIdSelectionCanceled", "Sim slot selection canceled");
    }
}
