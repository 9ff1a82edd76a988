/*
 * Holds the details of a group MMS until a SIM slot is chosen. onStateChanged sends the message
 * through the fragment with the chosen slot id and the stored conversation id, text, recipients
 * and flags. onFinished only logs that the selection was canceled, so nothing is sent.
 */
package unnamed;

import java.util.List;

public final class GroupMmsSendSimSlotCallback implements ActionListener {

    public final GroupMmsChatFragment presenter;
    public final String conversationId;
    public final String text;
    public final List recipients;
    public final boolean encrypted;
    public final boolean urgent;

    public GroupMmsSendSimSlotCallback(GroupMmsChatFragment presenter, String conversationId, String text, List recipients, boolean encrypted, boolean urgent) {
        this.presenter = presenter;
        this.conversationId = conversationId;
        this.text = text;
        this.recipients = recipients;
        this.encrypted = encrypted;
        this.urgent = urgent;
    }

    @Override
    public final void onStateChanged(int simSlotId) {
        this.presenter.sendMms(simSlotId, this.conversationId, this.text, this.recipients, this.encrypted, this.urgent);

    }

    @Override
    public final void onFinished() {
        UiLog.debug(this.presenter.logTag, "sendMmsComposedMessage.onSimSlotIdSelectionCanceled", "Sim slot selection canceled");

    }
}
