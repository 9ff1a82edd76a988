package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * One page of a bot search result, filled from the JSON names below. bots may be null.
 */
final class BotSearchResponse {
    @JsonName("bots") private List<ChatbotInfo> bots;
    @JsonName("startIndex") private Integer startIndex;
    @JsonName("itemsReturned") private Integer itemsReturned;
    @JsonName("totalItems") private Integer totalItems;

    public BotSearchResponse() {
    }

    @Nullable
    public List<ChatbotInfo> getBots() {
        return this.bots;
    }

    @NonNull
    public Integer getItemsReturned() {
        return this.itemsReturned;
    }

    @NonNull
    public Integer getStartIndex() {
        return this.startIndex;
    }

    @NonNull
    public Integer getTotalItems() {
        return this.totalItems;
    }
}
