/*
 * Continuation for composing an MMS from the share screen after SIM slot selection: onStateChanged
 * sends the composed MMS through the file transfer manager, and onFinished only logs that the
 * selection was canceled.
 */
package unnamed;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import java.util.ArrayList;
import java.util.List;

public final class MmsSimSlotCallback implements ActionListener {

    public final ArrayList attachments;
    public final String address;
    public final CharSequence subjectText;
    public final int simSlot;
    public final List recipients;
    public final ShareWithActionActivity activity;

    public MmsSimSlotCallback(ShareWithActionActivity activity, int simSlot, List recipients, String address, CharSequence subjectText, ArrayList attachments) {
        this.activity = activity;
        this.simSlot = simSlot;
        this.recipients = recipients;
        this.address = address;
        this.subjectText = subjectText;
        this.attachments = attachments;
    }

    @Override
    public void onStateChanged(int newState) {
        FileTransferManagerInstance manager = FileTransferManager.getInstance();
        ShareWithActionActivity activity = this.activity;
        activity.getClass();
        // Results of the send go to a listener bound to the same activity that started the share.
        ShareWithMmsListener callback = new ShareWithMmsListener(activity);
        CharSequence subject = this.subjectText;
        // The subject may be absent; a null CharSequence is passed on as null rather than as the
        // text "null".
        String s = subject != null ? subject.toString() : null;
        // newState is forwarded as the final argument, alongside the slot and message parts stored
        // at construction.
        manager.sendComposedMmsFile(callback, simSlot, recipients, address, s, attachments, newState);
    }

    @Override
    public void onFinished() {
        ShareWithActionActivity activity = this.activity;
        UiLog.debug(activity.logTag, "handleBroadcastMmsCompose.onSimSlotIdSelectionCanceled", "Sim slot selection canceled");
    }
}
