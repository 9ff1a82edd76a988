/*
 * A chip for one participant, stored by Gson under the keys uri and name; equality and hash use
 * both fields, and the chip shows only the name as text.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.dortatra.wcl.URI

class ParticipantChip(
    @field:SerializedName("uri") private val uri: URI,
    @field:SerializedName("name") private val name: String
) : ChipItem {
    fun getName(): String {
        return name
    }

    fun getUri(): URI {
        return uri
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ParticipantChip) {
            return false
        }

        return this.name == other.name && this.uri == other.uri
    }

    /**
     * Returns the fixed type 1 for every participant chip.
     */
    override fun getType(): Int {
        return 1
    }

    override fun hashCode(): Int {
        var result = this.name.hashCode()
        result = 31 * result + this.uri.hashCode()
        return result
    }

    override fun toChip(): ChipIcon {
        return CharSequenceUiText(this.name)
    }

    override fun toString(): String {
        return "ParticipantChip(name=$name, uri=$uri)"
    }
}
