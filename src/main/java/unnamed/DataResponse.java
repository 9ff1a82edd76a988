package unnamed;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

/**
 * A response whose payload is one optional string field.
 */
final class DataResponse extends Validatable {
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

    /**
     * As a nested part of an action, a postback is valid when it carries data.
     */
    @Override
    public boolean isValid()
    {
        return hasData();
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
