package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model whose single field comes from the JSON key "Result".
 */
public class DeviceRemovalResult {
    @SerializedName("Result")
    private String result;
}
