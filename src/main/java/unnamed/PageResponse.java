package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One page of chatbots from the directory search: the chatbots and where the page stands in the
 * whole result.
 */
public class PageResponse extends ChatbotList {
    @SerializedName("itemsReturned")
    private int itemsReturned;

    @SerializedName("offset")
    private int offset;

    @SerializedName("totalItems")
    private int totalItems;

    public PageResponse() {
    }

    public int getItemCount() {
        return itemsReturned;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
