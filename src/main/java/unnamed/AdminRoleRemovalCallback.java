/*
 * Logs, for every URI in the held participant set, the value the participants-action result map
 * gives for that URI. A URI missing from the map is logged as null.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GroupChatAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AdminRoleRemovalCallback implements GroupChatAPI.GroupChatParticipantsActionCallback {
    public final Set participants;

    public AdminRoleRemovalCallback(HashSet hashSet) {
        this.participants = hashSet;
    }

    @Override
    public final void onGroupChatParticipantsAction(HashMap result) {
        // The raw set is cast to Set<URI> here, so every element must be a URI.
        for (URI participant : (Set<URI>) this.participants) {
            String status = "success= " + result.get(participant);
            UiLog.debug("ChatUtils", "removeAdminRole.setAdmins", "removing admin role from" + participant + " " + status);
        }
    }
}
