/*
 * Holds one page of a bot search reply, which Gson fills from the JSON keys named in the
 * annotations: the bots of the page, the index of its first bot, how many were returned and how
 * many exist in total.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class BotSearchResponse {
    @SerializedName("bots") private List<ChatbotInfo> bots;
    @SerializedName("startIndex") private Integer startIndex;
    @SerializedName("itemsReturned") private Integer itemsReturned;
    @SerializedName("totalItems") private Integer totalItems;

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
