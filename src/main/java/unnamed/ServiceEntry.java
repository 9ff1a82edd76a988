package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One premium service of the list the premium services server returns.
 */
public class ServiceEntry {
    @SerializedName("ProductCode")
    private String productCode;

    @SerializedName("Name")
    private String name;

    public final String getProductCode() {
        return productCode;
    }

    public final String getName() {
        return name;
    }
}
