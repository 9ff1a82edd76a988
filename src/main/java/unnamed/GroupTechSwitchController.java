package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.SessionAPI;

import java.util.List;

/**
 * Keeps the tech switch information of a group chat up to date on configuration, registration
 * state and group chat info changes.
 */
public class GroupTechSwitchController extends BaseFragment
        implements GroupChatListener, RemoteConfig.AvailabilityListener, SessionAPI.EventRegistrationCallback {
    public GroupChatData groupChatInfo;
    public Session.SessionState sessionState;
    public final URI groupUri;

    /**
     * groupUri is fixed for the life of the controller, and the listener is registered for that
     * URI only.
     */
    public GroupTechSwitchController(Bundle savedInstanceState, final URI groupUri) {
        super(savedInstanceState);
        this.groupUri = groupUri;
    }

    @Override
    public String getLogTag() {
        return "GroupTechSwitchController";
    }

    @Override
    public void register() {
        // Register Remote Config listener
        RemoteConfig.instance.addListener(this);

        // Register registration callback
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent(this);

        // Register GroupChat callback for this group
        GroupChatInfoCache.getInstance().registerUriListener(groupUri, this);

        // Current state is read after the listeners are added, so a change in between is not lost,
        // only possibly applied twice.
        sessionState = COMLibApp.comLibInstance().apis().session().getSessionState();
        // Returns cached info or starts a fetch. The value may be null until
        // onGroupChatInfoChanged delivers it.
        groupChatInfo = GroupChatInfoCache.getInstance().getInfoOrFetch(this.groupUri);
        refresh();
    }

    @Override
    public void unregister() {
        // Undoes each subscription made in register, which is needed to avoid leaking this
        // controller through the listeners.
        RemoteConfig.instance.removeListener(this);

        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent(this);

        GroupChatInfoCache.getInstance().removeListener(this);
    }

    /**
     * Called when the configuration has been updated
     *
     * @param configuration Configuration object
     */
    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration, boolean hasChanged) {
        UiLog.debug("GroupTechSwitchController", "onConfigurationUpdated", "");
        refresh();
    }

    @Override
    public final void onGroupChatInfoChanged(GroupChatData groupChatData) {
        UiLog.debug("GroupTechSwitchController", "onGroupChatInfoChanged", "");

        groupChatInfo = groupChatData;
        refresh();
    }

    @Override
    public final void onEventRegistration(Session.SessionState sessionState, Session.SessionRegistrationError nRegistrationError, int nReason, int nDetailedReason) {
        // Repeated events with an unchanged session state are ignored, so the tech switch is only
        // rebuilt on a real transition.
        if (this.sessionState == sessionState) {
            return;
        }

        UiLog.debug("GroupTechSwitchController", "onEventRegistration", "sessionState=" + sessionState);

        this.sessionState = sessionState;
        refresh();
    }

    @WorkerThread
    @Override
    public final void onGroupChatParticipantAliasChanged(@NonNull GroupParticipant nGroupParticipant) {
        // Nothing to do
    }

    /**
     * Get the techs available for the group chat.
     *
     * @return list of TechInfo
     */
    @Override
    @NonNull
    public final List<TechInfo> getTechList() {
        // Both lookups read the latest groupChatInfo, which callbacks may replace at any time.
        return TechUtils.getTechsForGroupChat(groupChatInfo);
    }

    @Override
    @NonNull
    public final OverlayCallbacks getTechState(@NonNull TechInfo tech) {
        return TechUtils.getGroupChatTech(tech.type, groupChatInfo);
    }

    /** The chosen tech, as the group MMS screen reads it for its share actions. */
    public final TechInfo getTechAccess() {
        return tech;
    }

    /** The chosen tech's state (overlay callbacks) for the share actions. */
    public final OverlayCallbacks getMode() {
        return techState;
    }
}
