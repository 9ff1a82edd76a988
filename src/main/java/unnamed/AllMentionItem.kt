/*
 * A parcelable mention entry that stands for everyone in one chat. Its name and id are both the
 * fixed text "All", and its status chip is a label built from a string resource. Equality, hashing
 * and the parcel form rest only on the chat URI.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI

class AllMentionItem(val chat: URI) : MentionItem {
    override fun getName(): String = "All"
    override fun getId(): String = "All"

    /**
     * Built once per instance, so getStatus returns this same label object on every call.
     */
    val mentionLabel = StringResUiText(R.string.mention_all)

    override fun getStatus(): ChipIcon {
        return mentionLabel
    }

    override fun getType(): Int = 2

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the chat is written. CREATOR reads it back with readSerializable, and the
        // constructor then rebuilds the label, so a parcel round trip gives an equal item.
        out.writeSerializable(this.chat)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllMentionItem) return false

        if (chat != other.chat) return false

        return true
    }

    override fun hashCode(): Int {
        return chat.hashCode()
    }

    override fun toString(): String {
        return "AllMentionItem(chat=$chat)"
    }

    companion object CREATOR : Parcelable.Creator<AllMentionItem> {
        override fun createFromParcel(`in`: Parcel): AllMentionItem {
            return AllMentionItem(`in`.readSerializable() as URI)
        }

        override fun newArray(size: Int): Array<AllMentionItem?> {
            return arrayOfNulls(size)
        }
    }
}
