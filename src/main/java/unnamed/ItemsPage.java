/*
 * Gson model of one page of service results: the items, how many were returned, the offset and the
 * total count. Gson fills each field by its SerializedName key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class ItemsPage {
    /**
     * Stays null when the payload has no "items" key, even though the getter is annotated
     * non-null.
     */
    @SerializedName("items")
    private List<ServiceInfo> items = null;
    @SerializedName("itemsReturned")
    private Integer itemsReturned;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("totalItems")
    private Integer totalItems;

    public ItemsPage() {
    }

    @NonNull
    public List<ServiceInfo> getItems() {
        return items;
    }

    @Nullable
    public Integer getItemsReturned() {
        return itemsReturned;
    }

    @Nullable
    public Integer getOffset() {
        return offset;
    }

    @Nullable
    public Integer getTotalItems() {
        return totalItems;
    }
}
