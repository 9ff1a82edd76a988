/*
 * Parcelable status holding a config state, a list of API statuses and an optional message, each
 * written under field ids 1 to 3 inside a length-prefixed header. equals compares all three fields
 * null-safely, while hashCode uses only status, which keeps it consistent with equals but needs a
 * non-null status.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@ParcelableClass
public final class ServiceStatusData extends ParcelableBase
{
    @DefaultValue
    public static final List<ApiStatus> emptyItems = Collections.emptyList();
    public static final ConfigState defaultStatus = new ConfigState();

    public static final Parcelable.Creator<ServiceStatusData> CREATOR = new ServiceStatusDataCreator();

    @MarkerAnnotation5
    public ConfigState status;
    @MarkerAnnotation5
    public List<ApiStatus> items;
    @Nullable
    @MarkerAnnotation5
    public String message;

    @Override
    public boolean equals(final Object o)
    {
        if (!(o instanceof ServiceStatusData))
        {
            return false;
        }
        final ServiceStatusData otherStatus = (ServiceStatusData) o;
        return Objects.equals(this.status, otherStatus.status)
                && Objects.equals(this.items, otherStatus.items)
                && Objects.equals(this.message, otherStatus.message);
    }

    @Override
    public int hashCode()
    {
        return this.status.hashCode();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The returned position lets finishHeader fill in the size once the fields are written, so
        // every field write must sit between these two calls.
        final int headerPosition = ParcelWriter.writeHeader(dest, 20293);
        // The ids 1, 2 and 3 are what identify the fields when the parcel is read, so they must
        // stay matched with the reader.
        ParcelWriter.writeParcelable(dest, 1, this.status, flags);
        ParcelWriter.writeParcelableList(dest, 2, this.items);
        ParcelWriter.writeString(dest, 3, this.message);
        ParcelWriter.finishHeader(dest, headerPosition);
    }

    /**
     * Always throws: throw null raises NullPointerException. Usable instances come from the int
     * constructor.
     */
    @KeepConstructor
    public ServiceStatusData()
    {
        // Not meant to be used for instantiation
        throw null;
    }

    /**
     * The argument is ignored and every field stays null.
     */
    public ServiceStatusData(final int ignored)
    {
    }
}
