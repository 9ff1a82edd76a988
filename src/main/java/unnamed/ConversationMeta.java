package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Data object filled by JSON mapping; any field absent from the input stays null.
 */
public class ConversationMeta {
    @JsonName("participants")
    private List<String> participants = null;
    @JsonName("tokenstatus")
    private String tokenStatus = null;
    @JsonName("by")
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
