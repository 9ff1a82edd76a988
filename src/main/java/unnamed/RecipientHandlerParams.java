/*
 * Mutable parameter bag for a recipient handler. It holds the chat type, the predefined slot and
 * tech, the recipient URIs, the attached files and the listener to call back.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.List;

public final class RecipientHandlerParams {

    public int chatType;
    public int predefinedSlotId;
    public int predefinedTech;
    @NonNull
    public List<URI> uris;
    @NonNull
    public List<Identifiable> files;
    @NonNull
    public RecipientHandlerListener listener;

    @Override
    public final String toString() {
        // The labels use m-prefixed names that differ from the field names. Lists and the listener
        // print through their own toString.
        return "RecipientHandlerParams{" +
                "mChatType=" + chatType +
                ", mPredefinedSlotId=" + predefinedSlotId +
                ", mPredefinedTech=" + predefinedTech +
                ", mUris=" + uris +
                ", mFiles=" + files +
                ", mListener=" + listener +
                '}';
    }
}
