/*
 * Wraps a binder for parceling: the constructor turns the IBinder into a RemoteObject kept in
 * avatarMarker, and writeToParcel writes that object's binder back out as field 2.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@ClassMarker
@Keep
public final class BinderParcelable extends AbstractSafeParcelable {
    @NonNull
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new ParcelableBinderCreator();
    @NonNull
    @MarkerAnnotation5
    public final AvatarMarker avatarMarker;

    @KeepConstructor
    public BinderParcelable(@InternalMarker2 final IBinder iBinder) {
        this.avatarMarker = new AvatarMarker(RemoteObject.Stub.asInterface(iBinder));
    }

    @Override
    public final void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The position returned by writeHeader has to be passed to finishHeader after the last
        // field, so the write of field 2 must stay between these two calls.
        final int dataPosition = ParcelWriter.writeHeader(dest, 20293);
        ParcelWriter.writeBinder(dest, 2, ((RemoteObject) this.avatarMarker.value).asBinder());
        ParcelWriter.finishHeader(dest, dataPosition);
    }
}
