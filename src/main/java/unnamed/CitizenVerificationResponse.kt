/*
 * Holds a verification ticket with an error code and message, and writes them into a Parcel in a
 * fixed order that the creator reads back in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * data model for citizen verification response
 */
data class CitizenVerificationResponse(
    val ticket: String,
    val errorCode: String,
    val errorMessage: String,
) : Parcelable {
    /**
     * An empty errorCode counts as success; the ticket is not checked.
     */
    val isSuccessful: Boolean
        get() = errorCode.isEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ticket)
        out.writeString(errorCode)
        out.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CitizenVerificationResponse> = CitizenVerificationResponseCreator()
    }

    class CitizenVerificationResponseCreator : Parcelable.Creator<CitizenVerificationResponse> {
        /**
         * Must read in writeToParcel's order; each !! throws if the parcel holds a null string at
         * that slot.
         */
        override fun createFromParcel(parcel: Parcel): CitizenVerificationResponse {
            return CitizenVerificationResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CitizenVerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
