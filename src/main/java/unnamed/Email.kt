/*
 * A parcelable email contact point. value, type, label and normalizedValue are written to the
 * Parcel in that fixed order and read back in the same order by CREATOR. Equality and hashing use
 * value, type and label only, so two emails that differ only in normalizedValue are equal.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

data class Email(@JvmField val value: String, @JvmField val type: Int, @JvmField val label: String?, @JvmField val normalizedValue: String) :
    ContactPoint,
    Parcelable {

    @JvmOverloads
    constructor(value: String, type: Int, label: String?) : this(value, type, label, value)

    /**
     * Defaults the type to the Contacts provider's home email type and leaves the label null.
     */
    constructor(value: String) : this(value, android.provider.ContactsContract.CommonDataKinds.Email.TYPE_HOME, null)

    /**
     * Not parcelled, but rebuilt on read because createFromParcel runs the constructor again.
     */
    @JvmField
    val emailTypeLabel: ChipIcon = LabelFactory.createLegacyLabel(type, label)

    override fun getType(): Int = type
    override fun getValue(): String = value
    override fun getMetadata(): ChipIcon = emailTypeLabel
    override fun getLabel(): String = normalizedValue

    /**
     * An email holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Email) {
            return false
        }

        return type == other.type && value == other.value && label == other.label
    }

    override fun hashCode(): Int = Objects.hash(value, type, label)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeInt(type)
        dest.writeString(label)
        dest.writeString(normalizedValue)
    }

    override fun toString(): String = "Email{value=$value}"

    companion object CREATOR : Parcelable.Creator<Email> {
        /**
         * The reads must stay in the same order as the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Email =
            Email(parcel.readString()!!, parcel.readInt(), parcel.readString(), parcel.readString()!!)

        override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
    }
}
