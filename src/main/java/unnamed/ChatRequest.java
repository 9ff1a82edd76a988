/*
 * Value holder describing a chat to open: its type, the sender resource, the set of usable techs,
 * the recipient URIs, the file transfer tech and the SIM slot. All fields are final and set once
 * by the constructor. The set and list are kept as the same objects the caller passed, so later
 * changes to them are visible here.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Set;

public final class ChatRequest {
    public final int chatType;
    @NonNull
    public final Identifiable fileSenderResourceData;
    @NonNull
    public final Set<Integer> availableTechs;
    @NonNull
    public final List<URI> recipients;
    public final int ftTech;
    public final int simSlotId;

    public ChatRequest(final int type,
                       @NonNull final Identifiable fileSenderId,
                       @NonNull final Set<Integer> techs,
                       @NonNull final List<URI> recipients,
                       final int ftTech,
                       final int simSlotId) {
        chatType = type;
        fileSenderResourceData = fileSenderId;
        availableTechs = techs;
        this.recipients = recipients;
        this.ftTech = ftTech;
        this.simSlotId = simSlotId;
    }

    @Override
    public final String toString() {
        return "RawRecipient{"
                + "mChatType=" + chatType
                + ", mFileSenderResourceData=" + fileSenderResourceData
                + ", mAvailableTechs=" + availableTechs
                + ", mRecipientsList=" + recipients
                + ", mFTTech=" + ftTech
                + ", mSimSlotId=" + simSlotId
                + '}';
    }
}
