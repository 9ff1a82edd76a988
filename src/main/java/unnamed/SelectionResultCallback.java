package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

import java.util.HashSet;

/**
 * Last step of starting a new group MMS: once the participants are converted to MMS URIs (with the
 * chosen SIM slot), the group MMS chat is created; ChatEventCallback then hands the created chat
 * to the selection listener (StartNewGroupMmsRunnable). A failed conversion, for example a
 * cancelled SIM choice, dismisses the listener.
 */
public final class SelectionResultCallback implements BroadcastSender.SendCallback {
    public final SelectionListener listener;

    public SelectionResultCallback(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onUrisReady(HashSet<URI> newContacts) {
        UiLog.debug("ChatControllerUtils", "startNewGroupMms", "participants=" + newContacts.size());
        // No picture for a new group MMS; the engine answers through onGroupChatUpdated.
        COMLibApp.comLibInstance().apis().groupChat().createGroupChat(new ChatEventCallback(listener),
                GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS, newContacts, null);
    }

    @Override
    public final void onFailed() {
        UiLog.debug("ChatControllerUtils", "startNewGroupMms", "participants could not be converted");
        listener.onDismissed();
    }
}
