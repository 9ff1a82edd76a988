/*
 * Runnable with two jobs chosen by kind. Kind 0 shows vCard contacts on a VCardItem; kind 1 checks
 * whether a chat's history entry still needs SMS latching. The fields are shared by both jobs, so
 * uri, controller and callback hold different types depending on which constructor ran. The
 * latching check is a chain of early exits that each report true to a non-null callback. Only an
 * incoming MMS entry that is not yet handled, and not older than a read capabilities update,
 * reaches onXmsContentReceivedInternal.
 */
package unnamed;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chats.ui.messages.VCardItem;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

import java.util.Date;
import java.util.List;

public final class LatchCheckRunnable implements Runnable {
    public final int kind;
    public final Object uri;
    public final Object controller;
    public final List entries;
    public final Object callback;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((VCardItem) controller).showVCardContacts((ChatMessageVcardBaseBinding) uri, (FileTransferInfo) callback, entries);
                break;
            default: {
                SmsLatchingControllerImpl controller = (SmsLatchingControllerImpl) this.controller;
                controller.getClass();
                // entries must be non-empty, since only its first element is checked, and that
                // element is treated as the last entry.
                final HistoryEntry lastEntry = (HistoryEntry) entries.get(0);
                URI uri = (URI) this.uri;
                SmsLatchingController.LatchResultCallback callback = (SmsLatchingController.LatchResultCallback) this.callback;
                if (!HistoryEntryUtils.isEntryIncoming(lastEntry)) {
                    LogHelper.debug(uri, "last entry is outgoing for uri=", "LatchingControllerImpl", "internalCheckSMSLatchingState.loadChat.runnable");
                    if (callback != null) {
                        callback.onResult(true);
                        return;
                    }
                    return;
                }

                if (!HistoryEntryUtils.isMmsEntry(lastEntry)) {
                    LogHelper.debug(uri, "last entry is not XMS for uri=", "LatchingControllerImpl", "internalCheckSMSLatchingState.loadChat.runnable");
                    if (callback != null) {
                        callback.onResult(true);
                        return;
                    }
                    return;
                }
                final Date entryDate = HistoryEntryUtils.getHistoryEntryTimestamp(lastEntry);
                // The key pairs the entry's history id with its timestamp, so it can be matched
                // against entries already handled.
                final LatchEntryInfo entry = new LatchEntryInfo(lastEntry.getHistoryId(), entryDate, false);
                if (controller.isSmsLatchEntryHandled(uri, entry)) {
                    LogHelper.debug(uri, "entry already handled for uri=", "LatchingControllerImpl", "internalCheckSMSLatchingState.loadChat.runnable");
                    if (callback != null) {
                        callback.onResult(true);
                        return;
                    }
                    return;
                }
                MessageInfo capabilitiesInfo = CapabilitiesManager.getInstance().getCapabilities(uri);
                // A read capabilities update timestamped after the entry makes the entry stale.
                // For example, capabilities updated after the message arrived turn latching off
                // for this uri instead of processing the message.
                if (capabilitiesInfo != null && capabilitiesInfo.isRead() && capabilitiesInfo.getTimestamp().after(entryDate)) {
                    UiLog.debug("LatchingControllerImpl", "internalCheckSMSLatchingState.loadChat.runnable", "the message was before the last end-to-end capabilities update, capabilities=" + capabilitiesInfo.getTimestamp() + " entry=" + entryDate + " for uri=" + uri);
                    controller.internalDeactivateSmsLatchingForUri(uri);
                    if (callback != null) {
                        callback.onResult(true);
                        return;
                    }
                    return;
                }

                LogHelper.debug(uri, "last entry is XMS and need latch processing for uri=", "LatchingControllerImpl", "internalCheckSMSLatchingState.loadChat.runnable");
                // Here the callback is passed on rather than answered, so its result comes from
                // onXmsContentReceivedInternal.
                controller.onXmsContentReceivedInternal(uri, callback);
                break;
            }
        }
    }

    /**
     * Kind 0 constructor: the binding goes into uri and fileTransferInfo goes into callback.
     */
    public LatchCheckRunnable(final VCardItem adapter, final ChatMessageVcardBaseBinding binding, final FileTransferInfo fileTransferInfo, final List entries) {
        kind = 0;
        controller = adapter;
        uri = binding;
        callback = fileTransferInfo;
        this.entries = entries;
    }

    /**
     * Kind 1 constructor; any kind other than 0 takes the latching path in run.
     */
    public LatchCheckRunnable(final SmsLatchingControllerImpl latchingController, final List entries, final URI uri, final SmsLatchingController.LatchResultCallback latchCallback) {
        kind = 1;
        controller = latchingController;
        this.entries = entries;
        this.uri = uri;
        callback = latchCallback;
    }
}
