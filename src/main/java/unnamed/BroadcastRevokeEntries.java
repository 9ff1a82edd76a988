package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Revoke entries of one broadcast chat, by kind: each entry id maps to the participant URIs whose
 * copy of the chat message, file transfer or location is revoked.
 */
public class BroadcastRevokeEntries {

    public Map<Integer, List<URI>> messages;

    public Map<Integer, List<URI>> fileTransfers;

    public Map<Integer, List<URI>> locations;

    public BroadcastRevokeEntries() {
        messages = new ConcurrentHashMap<>();
        fileTransfers = new ConcurrentHashMap<>();
        locations = new ConcurrentHashMap<>();
    }

    // Leaves all maps unassigned
    public BroadcastRevokeEntries(int unused) {}

    public void putMessages(int entryId, URI participant, boolean revocable) {
        put(messages, entryId, participant, revocable);
    }

    public void putFiles(int entryId, URI participant, boolean revocable) {
        put(fileTransfers, entryId, participant, revocable);
    }

    public void putLocations(int entryId, URI participant, boolean revocable) {
        put(locations, entryId, participant, revocable);
    }

    /**
     * Adds the participant under the entry id while its copy is revocable, else removes it; an
     * entry id left without participants is dropped, as the single chat handler drops revoked ids.
     */
    private static void put(Map<Integer, List<URI>> entries, int entryId, URI participant, boolean revocable) {
        List<URI> participants = entries.get(entryId);
        if (revocable) {
            if (participants == null) {
                participants = new CopyOnWriteArrayList<>();
                entries.put(entryId, participants);
            }
            if (!participants.contains(participant)) {
                participants.add(participant);
            }
        } else if (participants != null) {
            participants.remove(participant);
            if (participants.isEmpty()) {
                entries.remove(entryId);
            }
        }
    }
}
