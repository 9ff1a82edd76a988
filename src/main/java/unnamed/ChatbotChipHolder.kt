package unnamed

import android.os.Parcel
import android.os.Parcelable

import java.util.Locale

/**
 * Mention entry for one chatbot: its name, its title (short message or nickname), its avatar url
 * and its service id, which identifies the mention.
 */
class ChatbotChipHolder(val label: String, val content: String, private val icon: String, val mentionUuid: String) :
    MentionItem {

    /** Chatbot mentions are listed by name, ignoring case. */
    @JvmField val sortKey: String = label.lowercase(Locale.getDefault())

    override fun getId(): String = mentionUuid

    override fun getName(): String = label

    override fun getStatus(): ChipIcon = CharSequenceUiText(label)

    override fun getType(): Int = 0

    fun getChatbotAvatarAnimation(): String = icon

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly: label, content, icon, service id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(content)
        dest.writeString(icon)
        dest.writeString(mentionUuid)
    }

    override fun toString(): String = "ChatbotChipHolder(label=$label, serviceId=$mentionUuid)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatbotChipHolder> = object : Parcelable.Creator<ChatbotChipHolder> {
            override fun createFromParcel(source: Parcel): ChatbotChipHolder {
                return ChatbotChipHolder(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<ChatbotChipHolder?> = arrayOfNulls(size)
        }
    }
}
