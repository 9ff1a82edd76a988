package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Holds a tilt and a bearing angle, with the tilt restricted to [-90, 90].
 */
@ClassKeep
@Keep
public final class TiltBearing extends AbstractSafeParcelable {
	public final @MarkerAnnotation5 float tilt;
	public final @MarkerAnnotation5 float bearing;

	public static final @NonNull Parcelable.Creator<TiltBearing> CREATOR = new FloatPairCreator();

	/**
	 * Constructs an instance, restricting the tilt to have a valid range.
	 *
	 * @param tilt The tilt angle in degrees, between -90 and 90 inclusive.
	 * @param bearing The bearing angle in degrees, normalized to the range [0, 360).
	 */
	@KeepConstructor
	public TiltBearing(@InternalMarker2 float tilt, @InternalMarker2 float bearing) {
		// NaN fails both comparisons, so it is rejected along with out-of-range values.
		ArgumentChecks.check("Tilt needs to be between -90 and 90 inclusive: " + tilt, tilt >= -90.0F && tilt <= 90.0F);
		// Adding 0.0F turns -0.0 into +0.0, so equals and hashCode, which compare bits, treat both
		// zeros alike.
		this.tilt = tilt + 0.0F;
		// Negative or zero bearings are shifted into range first: -30 gives 330, 0 gives 0, 370
		// gives 10.
		this.bearing = (bearing <= 0.0 ? bearing % 360.0F + 360.0F : bearing) % 360.0F;
	}

	/**
	 * @return the hashCode
	 */
	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Float.valueOf(this.tilt), Float.valueOf(this.bearing) });
	}

	/**
	 * Two objects are equal if they are both instances of this class and their member fields have
	 * the same values.
	 *
	 * @param obj the other Object to check equivalence against
	 * @return true If the two objects are equal.
	 */
	@Override
	public final boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof TiltBearing)) {
			return false;
		} else {
			TiltBearing object = (TiltBearing) obj;
			// Compares bit patterns, so NaN equals NaN, consistent with hashCode.
			return Float.floatToIntBits(this.tilt) == Float.floatToIntBits(object.tilt) && Float.floatToIntBits(this.bearing) == Float.floatToIntBits(object.bearing);
		}
	}

	/** @return string representation of the tilt and bearing */
	@Override
	public @NonNull final String toString() {
		ObjectUtils.ToStringHelper objectUtils = new ObjectUtils.ToStringHelper(this);
		objectUtils.add(this.tilt, "tilt");
		objectUtils.add(this.bearing, "bearing");
		return objectUtils.toString();
	}

	@Override
	public final void writeToParcel(@NonNull Parcel parcel, int n) {
		// Fields 2 and 3 are written as 4-byte floats and must match the field ids the creator
		// reads.
		int position = ParcelWriter.writeHeader(parcel, 20293);
		ParcelWriter.writeSizedHeader(parcel, 2, 4);
		parcel.writeFloat(this.tilt);
		ParcelWriter.writeSizedHeader(parcel, 3, 4);
		parcel.writeFloat(this.bearing);
		ParcelWriter.finishHeader(parcel, position);
	}
}
