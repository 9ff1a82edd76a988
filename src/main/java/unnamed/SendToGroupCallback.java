/*
 * Receives group chat information asynchronously and decides whether a pending group MMS may be
 * sent. With remote MMS enabled, the user's own URI must be a participant. Otherwise the chosen
 * slot must be among the participants' SIM slot ids. A failed check posts the invalid-SIM dialog
 * instead of sending. UI work is posted to the fragment's UI thread because this callback may
 * arrive elsewhere.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Checks the group chat information before sending a group MMS.
 */
public final class SendToGroupCallback implements ChatInfoListener {
    public final GroupMmsChatFragment presenter;

    /**
     * SIM slot that must be part of the group's slots.
     */
    public final int messageType;

    public final String text;

    public final String subject;

    public final List recipients;

    public final boolean saveDraft;

    public final boolean forceMms;

    public SendToGroupCallback(int messageType, GroupMmsChatFragment presenter, String text, String subject, List recipients, boolean saveDraft, boolean forceMms) {
        this.presenter = presenter;
        this.messageType = messageType;
        this.text = text;
        this.subject = subject;
        this.recipients = recipients;
        this.saveDraft = saveDraft;
        this.forceMms = forceMms;
    }

    @Override
    public final void onResult(GroupChatData groupChatData) {
        GroupMmsChatFragment presenter = this.presenter;
        // Null information is only logged. Nothing is sent and no dialog is shown.
        if (groupChatData == null) {
            UiLog.error(presenter.logTag, "sendMessageOrStartNewGroupMms.getGroupChatInfo", "Invalid group chat info!");
            return;
        }

        GroupChatData groupChatInfo = groupChatData;
        HashMap<String, Integer> mmsMaxSizes = MmsUtils.mmsMaxSizes;
        // The two modes check membership differently: by participant URI when remote MMS is on,
        // and by SIM slot id otherwise.
        if (MmsUtils.MmsHelpers.isRemoteMmsEnabled()) {
            if (!ChatUtils.getParticipantUris(groupChatInfo).contains(AppUtils.getMyUri())) {
                UiLog.debug(presenter.logTag, "sendMessageOrStartNewGroupMms.getGroupChatInfo", "The phone number registered with the service is not a part of this group chat");
                presenter.runOnUiThread(() -> presenter.showInvalidSimDialog(this.messageType, this.text, this.subject, this.recipients));
                return;
            }
        } else {
            ArrayList<Integer> simSlotIds = ChatUtils.getSlotIdsForParticipants(groupChatInfo);
            if (!simSlotIds.contains(this.messageType)) {
                presenter.runOnUiThread(() -> presenter.showInvalidSimDialog(this.messageType, this.text, this.subject, this.recipients));
                return;
            }
            // In slot mode the slot list is handed to the fragment before the send is posted.
            // Posts from one thread run in order, so the fragment has the list by the time the
            // send runs.
            presenter.runOnUiThread(new MultiTaskRunnable7(1, presenter, simSlotIds));
        }

        // Reached only after the checks above pass. It re-enters the fragment's send path with
        // every value captured at construction.
        presenter.runOnUiThread(() -> GroupMmsChatFragment.callSuperQuery(this.messageType, presenter, this.text, this.subject, this.recipients, this.saveDraft, this.forceMms));
    }
}
