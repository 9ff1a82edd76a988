/*
 * Wraps a PhoneNumber so that equality and hashing use its normalized form. Two wrappers are equal
 * when their normalized numbers match, or, if neither has one, when
 * ContactUtils2.isSamePhoneNumber accepts their raw values. Parceling writes only the wrapped
 * PhoneNumber, and the creator rebuilds the wrapper from it, which computes the normalized number
 * again.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class NormalizedPhoneNumber(val phoneNumber: PhoneNumber) :
    PhoneNumber(phoneNumber.value, phoneNumber.type, phoneNumber.label, phoneNumber.normalizedValue) {
    /**
     * Computed once at construction from the raw value and may be null.
     */
    val normalizedNumber: String? = ContactsUriCache.getNormalizedNumber(phoneNumber.value)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(phoneNumber, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NormalizedPhoneNumber) {
            return super.equals(other)
        }
        // If exactly one side has a normalized number, the two are unequal.
        return if (normalizedNumber != null || other.normalizedNumber != null) {
            normalizedNumber == other.normalizedNumber
        } else {
            ContactUtils2.isSamePhoneNumber(value, other.value)
        }
    }

    override fun hashCode(): Int {
        // Hashing uses only normalizedNumber, so every wrapper without one gets the same hash,
        // which agrees with equals.
        return Objects.hashCode(normalizedNumber)
    }

    class ParcelCreator : Parcelable.Creator<NormalizedPhoneNumber> {
        override fun newArray(size: Int): Array<NormalizedPhoneNumber?> = arrayOfNulls<NormalizedPhoneNumber>(size)

        override fun createFromParcel(source: Parcel): NormalizedPhoneNumber =
            NormalizedPhoneNumber(source.readParcelable<PhoneNumber>(NormalizedPhoneNumber::class.java.classLoader)!!)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NormalizedPhoneNumber> = ParcelCreator()
    }
}
