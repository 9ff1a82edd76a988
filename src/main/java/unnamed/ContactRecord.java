/*
 * Gson-mapped contact record whose identity is its uri alone. Two records with the same uri are
 * equal whatever their name, color or state.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

class ContactRecord {

    @SerializedName("uri")
    private String uri;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String color;

    @SerializedName("state")
    @StateFlag2
    private int state;

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof ContactRecord) {
            ContactRecord that = (ContactRecord) obj;
            // uri must be set, since both equals and hashCode dereference it.
            return this.uri.equals(that.uri);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }
}
