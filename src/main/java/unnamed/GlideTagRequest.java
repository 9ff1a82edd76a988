/*
 * Holds a numeric identifier and three optional strings for a Glide request, and prints them for
 * debugging.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class GlideTagRequest {
    @Nullable
    public String model;
    @Nullable
    public String requestedModel;
    @Nullable
    public String thumbnail;

    /**
     * Set once in the constructor and never changed.
     */
    public final int identifier;

    public GlideTagRequest(int i) {
        this.identifier = i;
        // All three strings start as null until a caller assigns them.
        this.model = null;
        this.thumbnail = null;
        this.requestedModel = null;
    }

    @Override
    @NonNull
    public final String toString() {
        // The output order is identifier, model, thumbnail, requestedModel. A null field prints as
        // the text null.
        String str = this.model;
        String str2 = this.thumbnail;
        String str3 = this.requestedModel;
        StringBuilder sb = new StringBuilder();
        sb.append("GlideTagRequest(identifier=");
        sb.append(this.identifier);
        sb.append(", model=");
        sb.append(str);
        sb.append(", thumbnail=");
        sb.append(str2);
        sb.append(", requestedModel=");
        sb.append(str3);
        sb.append(")");
        return sb.toString();
    }
}
