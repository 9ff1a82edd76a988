/*
 * Serializable setting holding an id, a URI and a value, mapped by Gson to the JSON keys id, uri
 * and value. getValue converts a Map value through ChatHelper.parseSetting using the setting id,
 * and equals and hashCode both use that converted value rather than the raw field. toString prints
 * the raw stored value.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.util.JavaUtils;

import java.io.Serializable;
import java.util.Map;

public class UriSetting implements Serializable
{
    @SerializedName("id")
    @NonNull
    private String settingId;

    @SerializedName("uri")
    @NonNull
    private String settingUri;

    @SerializedName("value")
    @NonNull
    private Object settingValue;

    public UriSetting(@NonNull String id, @NonNull String uri, @NonNull Object value)
    {
        this.settingId = id;
        this.settingUri = uri;
        this.settingValue = value;
    }

    @NonNull
    public final String getId()
    {
        return this.settingId;
    }

    @NonNull
    public final String getUri()
    {
        return this.settingUri;
    }

    @Nullable
    public final Object getValue()
    {
        // a deserialized value may arrive as a map, convert it to the expected object type
        if (this.settingValue instanceof Map)
        {
            try
            {
                return ChatHelper.parseSetting(this.settingValue, this.settingId);
            }
            catch (ClassCastException e)
            {
                // A value whose conversion throws ClassCastException is reported and read as null,
                // so two such settings with the same id and URI compare equal.
                UiLog.reportAssertException(new RuntimeException("Unexpected value for setting " + this.settingId, e));
                return null;
            }
        }

        return this.settingValue;
    }

    @Override
    public final boolean equals(@Nullable Object o)
    {
        // An exact class match is required, so an instance of a subclass never equals a plain
        // UriSetting.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        if (!(o instanceof UriSetting))
        {
            return false;
        }

        UriSetting settings = (UriSetting) o;

        // Values are compared after conversion, and a null value equals only another null value.
        return this.settingId.equals(settings.settingId) && (this.settingUri.equals(settings.settingUri)
               && (this.getValue() != null
                   ? this.getValue().equals(settings.getValue())
                   : settings
                       .getValue() == null));
    }

    @Override
    public final int hashCode()
    {
        // Hashes the converted value, matching equals, so a Map and its parsed object hash alike.
        return JavaUtils.hashCode(this.settingId, this.settingUri, this.getValue());
    }

    @NonNull
    @Override
    public final String toString()
    {
        // The raw field is shown here, so a Map value prints as a map and not in its converted
        // form.
        return "URISettings{" + "mId='" + this.settingId + '\'' + ", mUri='" + this.settingUri + '\'' + ", mValue=" + this.settingValue + '}';
    }
}
