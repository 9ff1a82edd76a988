/*
 * Gson-mapped holder of the "Products" array. getProducts never returns null: an absent or null
 * field yields a new empty list that is not stored.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class ProductListContainer {
    @SerializedName("Products")
    private List<ServiceEntry> products;

    public final List<ServiceEntry> getProducts() {
        if (products == null) {
            return new LinkedList<>();
        }
        return products;
    }

}
