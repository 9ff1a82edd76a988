package unnamed;

import androidx.annotation.Nullable;

/**
 * Holds JSON-mapped service details; text fields stay null and numbers stay 0 when absent from the
 * input.
 */
final class ServiceInfo {
    @JsonField("description")
    private String description;
    @JsonField("icon")
    private String icon;
    @JsonField("id")
    private int id;
    @JsonField("accountsNumber")
    private int accountsNumber;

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
