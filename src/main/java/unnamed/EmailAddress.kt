package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

/**
 * Email contact point, the email counterpart of [PhoneNumber]; equality and hash use value, type
 * and label. The type is an email type of the contacts provider, labelled with the legacy email
 * label map.
 */
open class EmailAddress : ContactPoint {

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

    constructor(value: String) : this(value, ContactUtils2.getHomeAddrType(), null)

    constructor(value: String, type: Int, label: String?) : this(value, type, label, value)

    constructor(value: String, type: Int, label: String?, normalizedValue: String) {
        this.value = value
        this.type = type
        this.label = label
        typeLabel = LabelFactory.createLegacyLabel(type, label)
        this.normalizedValue = normalizedValue
    }

    final override fun getType(): Int { return type }
    final override fun getTypeLabel(): ChipIcon { return typeLabel }
    final override fun getValue(): String { return value }
    final override fun getNormalizedValue(): String { return normalizedValue }

    final override fun describeContents(): Int { return 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailAddress) return false
        return type == other.type && value == other.value && label == other.label
    }

    /**
     * Field order must match the read order in CREATOR: value, type, label, normalizedValue.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeInt(type)
        out.writeString(label)
        out.writeString(normalizedValue)
    }

    override fun hashCode(): Int {
        return Objects.hash(value, type, label)
    }

    final override fun toString(): String {
        return "EmailAddress{value=$value}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailAddress> = object : Parcelable.Creator<EmailAddress> {
            override fun createFromParcel(source: Parcel): EmailAddress {
                return EmailAddress(source.readString()!!, source.readInt(), source.readString(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<EmailAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
