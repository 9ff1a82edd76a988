/*
 * Holds the text, icon URL and count for one item, all set once in the constructor. The fields are
 * private with no setters, so the getters return the constructor values.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public final class ItemInfo {
    private String label;
    private String description;
    private String subtitle;
    private String iconUrl;
    private Integer count;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public ItemInfo(@NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull String str4, @NonNull Integer num) {
        this.label = str;
        this.description = str2;
        this.subtitle = str3;
        this.iconUrl = str4;
        this.count = num;
    }

    @NonNull
    public Integer getCount() {
        return this.count;
    }

    @NonNull
    public String getSubtitle() {
        return this.subtitle;
    }

    @NonNull
    public String getIconUrl() {
        return this.iconUrl;
    }

    @NonNull
    public String getLabel() {
        return this.label;
    }

    @NonNull
    public String getDescription() {
        return this.description;
    }
}
