package unnamed

import com.google.gson.annotations.SerializedName
import com.dortatra.wcl.URI
import com.lanretix.android.cmail.R

/**
 * Mention chip that stands for every participant of the chat with the given URI.
 */
class AllParticipantsChip(@field:SerializedName("uri") private val uri: URI) : ChipItem {

    fun getUri(): URI {
        return uri
    }

    /**
     * Type tag 2 identifies all-participants chips among chip items.
     */
    override fun getType(): Int {
        return 2
    }

    override fun toChip(): ChipIcon {
        return StringResUiText(R.string.mention_all)
    }

    override fun equals(other: Any?): Boolean {
        return other is AllParticipantsChip && this.uri == other.uri
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "AllParticipantsChip(uri=$uri)"
    }
}
