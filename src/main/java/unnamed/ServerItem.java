package unnamed;

import androidx.annotation.NonNull;

/**
 * JSON-mapped server entry; only id and status are exposed.
 */
public class ServerItem {

    @JsonName("id")
    private String id;
    @JsonName("name")
    private String name ;
    @JsonName("status")
    private int status ;
    @JsonName("type")
    private String type ;

    @NonNull
    public final String getId()
    {
        // Declared non-null, but the value comes straight from JSON as is.
        return id;
    }

    public final int getStatus()
    {
        return status;
    }

}
