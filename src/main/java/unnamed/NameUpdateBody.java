/*
 * Gson-mapped JSON body with id, name, status and type fields; getters expose id, name and status,
 * while type has no getter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NameUpdateBody {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private int status;

    @SerializedName("type")
    private String type;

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
