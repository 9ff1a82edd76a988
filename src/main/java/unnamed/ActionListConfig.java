/*
 * Gson-mapped config whose Action field keeps the value List when the JSON leaves it out.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ActionListConfig {
    @SerializedName("Action")
    private String listType = "List";
}
