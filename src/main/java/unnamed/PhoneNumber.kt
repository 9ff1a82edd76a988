/*
 * Represents a phone number as a ContactPoint. Every constructor ends in the four-argument one,
 * which stores the value, type, label and normalized value and builds the display label from the
 * type and label. Instances travel through a Parcel via writeToParcel and CREATOR, and two numbers
 * are equal when their value, type and label are equal.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep as ParcelableModel
import java.util.Objects

@ParcelableModel
open class PhoneNumber : ContactPoint {

    @JvmField
    val type: Int
    @JvmField
    val typeLabel: ChipIcon
    @JvmField
    val value: String
    @JvmField
    val label: String?
    @JvmField
    val normalizedValue: String

    /**
     * Passes 0, so the number gets the fallback type and a null label.
     */
    constructor(value: String) : this(value, 0) {}

    // The second argument is ignored; the type always falls back to the default one.
    constructor(value: String, mask: Int) : this(value, ContactUtils2.getAddrTypeFallback(), null) {}

    /**
     * The normalized value is computed from the raw value here; the four-argument constructor
     * takes a precomputed one instead.
     */
    constructor(value: String, type: Int, label: String?) : this(
        value,
        type,
        label,
        ContactUtils2.normalizeNumber(value)
    )

    constructor(value: String, type: Int, label: String?, normalizedValue: String) {
        this.value = value
        this.type = type
        this.label = label
        // The display label is built once here and never recomputed.
        typeLabel = LabelFactory.createDisplayLabel(type, label)
        this.normalizedValue = normalizedValue
    }

    final override fun getType(): Int { return type }
    final override fun getMetadata(): ChipIcon { return typeLabel }
    final override fun getValue(): String { return value }
    final override fun getLabel(): String { return normalizedValue }

    /** Whether the number's URI is an operator or an authorized chat account (not a person's number). */
    fun isOperatorOrAuthorizedNumber(): Boolean {
        // A number with no cached URI counts as neither an operator nor an authorized account.
        val uri = ContactsUriCache.getUri(this) ?: return false
        return ChatAccountsManager.isOperatorOrAuthorizedAccount(uri)
    }

    /**
     * Returns no content flags; the parcel holds no file descriptors.
     */
    final override fun describeContents(): Int { return 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneNumber) return false
        val that = other
        // normalizedValue and typeLabel take no part in equality.
        return type == that.type && value == that.value && label == that.label
    }

    /**
     * The write order must match the read order in createFromParcel: value, type, label, then
     * normalized value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeInt(type)
        out.writeString(label)
        out.writeString(normalizedValue)
    }

    /**
     * Hashes the same three fields that equals compares, so equal numbers hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(value, type, label)
    }

    final override fun toString(): String {
        return StringBuilder("PhoneNumber{value=").append(value).append("}").toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumber> = object : Parcelable.Creator<PhoneNumber> {
            override fun createFromParcel(source: Parcel): PhoneNumber {
                // The value and the normalized value must be non-null in the parcel or the !!
                // throws; the label may be null.
                return PhoneNumber(source.readString()!!, source.readInt(), source.readString(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<PhoneNumber?> {
                return arrayOfNulls(size)
            }
        }
    }
}
