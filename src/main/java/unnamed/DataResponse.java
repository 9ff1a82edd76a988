package unnamed;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

/**
 * A response whose payload is one optional string field.
 */
final class DataResponse {
    @SerializedName("data")
    @Nullable
    private String data;

    public DataResponse()
    {
    }

    public boolean hasData()
    {
        // An empty string still counts as data; only null means no data.
        return this.data != null;
    }

    @Nullable
    public String getData()
    {
        return this.data;
    }

    public void setData(@Nullable String dataIn)
    {
        this.data = dataIn;
    }
}
