/*
 * Converts between Peer values and library URIs, singly and in bulk, and checks whether a peer
 * counts as anonymous. toUri adds slot and service-code parameters when present; fromUri maps them
 * back into a Peer built as a group peer.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class PeerUtils {
    @Nullable
    public static URI toUri(@NonNull Peer peer, boolean allAliases) {
        // Returns null without building anything while the library is not initialized.
        if (!ControlManager.getInstance().isComLibInitialized()) {
            return null;
        }
        URI uri = null;
        try {
            uri = COMLibApp.uri().builder(peer.completeString, "", allAliases).setAlias(peer.alias).build();
            int slotId = peer.slotId;
            // -1 means no slot, so no slot parameter is added.
            if (slotId != -1) {
                uri = URI.Builder.setSlotParameter(uri, slotId);
            }
            if (!TextUtils.isEmpty(peer.serviceCode)) {
                uri = URI.Builder.setServiceCodeParameter(uri, peer.serviceCode);
            }
        } catch (IllegalArgumentException e) {
            // A failure in build leaves uri null, but if adding a parameter throws, the URI built
            // so far is returned.
            UiLog.warn("PeerUtils", "convertFromPeer", "Unable to create uri: " + e.getMessage());
        }
        return uri;
    }

    @NonNull
    public static ArrayList<URI> toUris(@NonNull ArrayList<Peer> peerList) {
        ArrayList<URI> result = new ArrayList<>();
        Iterator<Peer> it = peerList.iterator();
        while (it.hasNext()) {
            URI peerUri = toUri(it.next(), false);
            // Peers that fail to convert are dropped, so the result can be shorter than the input;
            // order is kept.
            if (peerUri != null) {
                result.add(peerUri);
            }
        }
        return result;
    }

    public static Peer fromUri(@NonNull URI uri) {
        Peer.Builder builder = new Peer.Builder(uri.getUsernameOriginal());
        builder.customUsername = uri.getUsername(false);
        builder.completeString = uri.toString(2);
        builder.alias = uri.getAlias();
        builder.serviceCode = uri.getServiceCodeParameter();
        builder.slotId = URI.getSlotParameter(uri);
        // Every peer made here is flagged as a group peer.
        builder.group = true;
        return builder.build();
    }

    public static boolean isAnonymous(@NonNull Peer peer) {
        // Exact, case-sensitive match; a null username is not anonymous.
        return "".equals(peer.username) || "anonymous".equals(peer.username) || "unknown".equals(peer.username);
    }

    @NonNull
    public static HashSet<Peer> toPeerSet(@Nullable ArrayList<ContactPoint> contacts) {
        if (contacts == null) {
            return new HashSet<>(0);
        }
        HashSet<Peer> peerSet = new HashSet<>();
        Iterator<ContactPoint> it = contacts.iterator();
        while (it.hasNext()) {
            ContactPoint contact = it.next();
            URI contactUri = ContactsUriCache.getUri(contact);
            // Contacts with no cached URI are skipped, and peers that are equal collapse into one
            // set entry.
            if (contactUri != null) {
                peerSet.add(fromUri(contactUri));
            }
        }
        return peerSet;
    }
}
