package unnamed;

import java.util.List;

/**
 * Answer of the MSISDN dialog shown before a group MMS is sent from a SIM slot without a known
 * number: once the user confirms, the send is tried again with the same arguments.
 */
public final class MsisdnDialogCallback implements SimCardUtils.MsisdnCallback {
    public final int simSlotId;
    public final GroupMmsChatFragment fragment;
    public final String subject;
    public final String messageText;
    public final List attachments;
    public final boolean showUnreachableContacts;
    public final boolean suppressReportsFromAttachment;

    public MsisdnDialogCallback(int simSlotId, GroupMmsChatFragment fragment, String subject, String messageText,
                                List attachments, boolean showUnreachableContacts, boolean suppressReportsFromAttachment) {
        this.simSlotId = simSlotId;
        this.fragment = fragment;
        this.subject = subject;
        this.messageText = messageText;
        this.attachments = attachments;
        this.showUnreachableContacts = showUnreachableContacts;
        this.suppressReportsFromAttachment = suppressReportsFromAttachment;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (!confirmed) {
            UiLog.debug(this.fragment.logTag, "sendMms.showMsisdnDialog", "MSISDN dialog cancelled, message not sent");
            return;
        }
        this.fragment.sendMms(this.simSlotId, this.subject, this.messageText, this.attachments,
                this.showUnreachableContacts, this.suppressReportsFromAttachment);
    }
}
