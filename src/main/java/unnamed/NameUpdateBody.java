package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * JSON body for a name update; only id, name and status have getters.
 */
public class NameUpdateBody {

    @JsonKey("id")
    private String id;

    @JsonKey("name")
    private String name;

    @JsonKey("status")
    private int status;

    @JsonKey("type")
    private String type;

    /**
     * The getter is marked non-null, but nothing here ensures the field was present in the JSON.
     */
    @NonNull
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final int getStatus() {
        return this.status;
    }
}
