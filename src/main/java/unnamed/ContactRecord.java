package unnamed;

import androidx.annotation.Nullable;

class ContactRecord {

    @JsonName("uri")
    private String uri;

    @JsonName("name")
    private String name;

    @JsonName("color")
    private String color;

    @JsonName("state")
    @StateFlag2
    private int state;

    /**
     * Equality and hash use only uri, so records with the same uri but other names or states are
     * equal; uri must not be null.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof ContactRecord) {
            ContactRecord that = (ContactRecord) obj;
            return this.uri.equals(that.uri);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }
}
