/*
 * Gson model for the count read from the uncategorizedAccounts JSON field. The getter returns null
 * when the field was absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

final class UncategorizedAccounts {

    @SerializedName("uncategorizedAccounts")
    private Integer uncategorizedAccountCount;

    public UncategorizedAccounts() {
    }

    @Nullable
    public Integer getUncategorizedAccountCount() {
        return this.uncategorizedAccountCount;
    }
}
