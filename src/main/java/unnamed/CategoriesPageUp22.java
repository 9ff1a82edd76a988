package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Chatbot categories response of the UP 2.2 directory, whose items carry the number of chatbots
 * of each category.
 */
final class CategoriesPageUp22 {
    @SerializedName("items")
    private List<ServiceInfo> items;

    public CategoriesPageUp22() {
    }

    /**
     * @return the categories, or null when the response has none
     */
    @Nullable
    public List<ServiceInfo> getItems() {
        return items;
    }
}
