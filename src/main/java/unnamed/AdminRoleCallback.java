/*
 * Logs the result of a group chat participants action: for each URI in the set given at
 * construction, one debug line pairs it with the result map's value for that URI, which prints as
 * null when the map has no entry for it.
 */
package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.GroupChatAPI;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AdminRoleCallback implements GroupChatAPI.GroupChatParticipantsActionCallback {
    public final Set<URI> participants;
    public AdminRoleCallback(HashSet<URI> participants) {
        this.participants = participants;
    }

    @Override
    public void onGroupChatParticipantsAction(HashMap result) {
        for (URI participant : participants) {
            UiLog.debug("ChatUtils", "passAdminRole.setAdmins", "passing admin role to " + participant + " success= " + result.get(participant));
        }
    }
}
