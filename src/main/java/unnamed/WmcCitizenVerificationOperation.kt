/*
 * Parcelable value that holds a single id string. Equality, hash code and toString all depend on
 * id alone, so two instances with the same id are interchangeable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class WmcCitizenVerificationOperation : Parcelable {
    val id: String

    constructor(id: String) {
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WmcCitizenVerificationOperation) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "WmcCitizenVerificationOperation(id=$id)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only id is written, and createFromParcel reads it back in the same order.
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WmcCitizenVerificationOperation> =
            object : Parcelable.Creator<WmcCitizenVerificationOperation> {
                override fun createFromParcel(parcel: Parcel): WmcCitizenVerificationOperation {
                    // A null string read from the parcel throws NullPointerException because of
                    // the !! assertion.
                    return WmcCitizenVerificationOperation(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<WmcCitizenVerificationOperation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
