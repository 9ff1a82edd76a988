/*
 * Holds conversation metadata mapped by Gson: participants, token status and the "by" field are
 * filled from the matching JSON keys and exposed through getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.List;

public class ConversationMeta {
    /**
     * Each getter returns null when the JSON lacked its key, since the fields start as null.
     */
    @SerializedName("participants")
    private List<String> participants = null;
    @SerializedName("tokenstatus")
    private String tokenStatus = null;
    @SerializedName("by")
    private String by = null;

    @Nullable
    public final String getTokenStatus() {
        return this.tokenStatus;
    }

    @Nullable
    public final String getBy() {
        return this.by;
    }

    @Nullable
    public final List<String> getParticipants() {
        return this.participants;
    }
}
