/*
 * Gson maps this class from JSON keys id, name, status and type, but only id and status can be
 * read back through getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

public class ServerItem {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name ;
    @SerializedName("status")
    private int status ;
    @SerializedName("type")
    private String type ;

    @NonNull
    public final String getId()
    {
        return id;
    }

    public final int getStatus()
    {
        return status;
    }

}
