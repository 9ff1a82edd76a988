/*
 * Holds one service entry that Gson reads from JSON, matching each field to its @SerializedName
 * key; a missing text key stays null and a missing number key stays 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

final class ServiceInfo {
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private int id;
    @SerializedName("accountsNumber")
    private int accountsNumber;

    /**
     * Gson can call this no-argument constructor and then set the fields.
     */
    public ServiceInfo() {}

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getAccountsNumber() {
        return this.accountsNumber;
    }
}
