package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the premium services server: an action ("Detail", "Status", "Subscribe",
 * "Unsubscribe") on one product.
 */
public class ServiceRequest {
    @SerializedName("Action")
    private final String action;

    @SerializedName("ProductCode")
    private final String productCode;

    public ServiceRequest(String action, String productCode) {
        this.action = action;
        this.productCode = productCode;
    }
}
