/*
 * A chat participant offered as a mention, identified by the id string that ConversationIdMapper
 * derives from its uri. It is Parcelable, and writeToParcel and CREATOR must use the same field
 * order: name, uri, contactId. Equality and hashing use only those three fields, so two items with
 * equal fields are interchangeable in sets and maps.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.dortatra.wcl.URI

class ParticipantMentionItem(private val name: String, val uri: URI, val contactId: Long) : MentionItem {
    val nameKey: CharSequenceUiText? = CharSequenceUiText(name)
    /**
     * nameKey and uriId are computed once from name and uri. Because they are derived, equals,
     * hashCode and the parcel format leave them out.
     */
    val uriId: String? = ConversationIdMapper.toIdString(uri)
    override fun getName(): String = name
    override fun getId(): String = uriId!!
    override fun getType(): Int = 1

    override fun getStatus(): ChipIcon {
        return nameKey!!
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match what createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeSerializable(uri)
        dest.writeLong(contactId)
    }

    /**
     * Two items are equal only when name, uri and contactId all match. hashCode combines the same
     * fields with the usual 31 multiplier.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParticipantMentionItem) return false
        if (name != other.name) return false
        if (uri != other.uri) return false
        return if (contactId != other.contactId) false else true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + contactId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParticipantMentionItem(name=$name, uri=$uri, contactId=$contactId)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantMentionItem> = object : Parcelable.Creator<ParticipantMentionItem> {
            override fun createFromParcel(source: Parcel): ParticipantMentionItem {
                return ParticipantMentionItem(source.readString()!!, source.readSerializable() as URI, source.readLong())
            }

            override fun newArray(size: Int): Array<ParticipantMentionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
