/*
 * A parcelable result holding an optional string value and a list of names, whose status depends
 * only on whether the value is present. It is written to a Parcel as a header-framed object with
 * the name list as field 1 and the value as field 2, and CREATOR, a NameListCreator, rebuilds it.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

@SafeParcelClass
public final class AuthResult extends AbstractSafeParcelable implements PlayServicesResult {
    public static final Parcelable.Creator<AuthResult> CREATOR;
    @Nullable
    @SafeParcelField
    public final String value;
    @SafeParcelField
    public final List<String> names;

    static {
        CREATOR = new NameListCreator();
    }

    @SafeParcelConstructor
    public AuthResult(@Nullable @Param2 final String value, @Param2 final ArrayList names) {
        this.names = names;
        this.value = value;
    }

    @Override
    public final Status getStatus() {
        if (this.value != null) {
            return Status.f;
        }
        return Status.j;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = ParcelWriter.writeHeader(parcel, 20293);
        final List<String> stringList = this.names;
        // A null list is left out of the parcel entirely rather than written as an empty field, so
        // field 1 is absent.
        if (stringList != null) {
            final int listHeader = ParcelWriter.writeHeader(parcel, 1);
            parcel.writeStringList(stringList);
            ParcelWriter.finishHeader(parcel, listHeader);
        }
        ParcelWriter.writeString(parcel, 2, this.value);
        // The outer header is closed last so that its length covers both fields written above.
        ParcelWriter.finishHeader(parcel, header);
    }
}
