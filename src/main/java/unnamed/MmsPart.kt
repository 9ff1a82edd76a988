package unnamed

import com.dortatra.wcl.MediaType
import java.io.File
import java.io.Serializable

/**
 * Serializable value holding one part's file path and content headers; all five fields take part
 * in equality.
 */
class MmsPart(
    @JvmField val filePath: String,
    @JvmField val contentId: String,
    @JvmField val contentType: MediaType,
    @JvmField val charset: String,
    @JvmField val encoding: String,
) : Serializable {

    /**
     * The part's identifier within its MMS (its Content-ID), under the name the message items and
     * link cache key parts by.
     */
    @JvmField
    val id: String = contentId

    /**
     * The part's file has been written to the device (parts are extracted from the MMS file into
     * their own files), so its text can be read and cached under its path.
     */
    val isLoaded: Boolean
        get() = filePath.isNotEmpty() && File(filePath).exists()

    /**
     * The SMIL presentation part: it only lays out the other parts and holds no content of its own
     * (MediaTypeUtils.isUnpreviewable), so content checks skip it.
     */
    val isPlaceholder: Boolean
        get() = MediaTypeUtils.isUnpreviewable(contentType)

    /**
     * True only for plain text that is neither a vCard nor HTML.
     */
    fun isTextType() = MediaTypeUtils.isPlainTextType(contentType) &&
            !MediaTypeUtils.isVcardType(contentType) &&
            !MediaTypeUtils.isHtmlType(contentType)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MmsPart) return false

        if (filePath != other.filePath) return false
        if (contentId != other.contentId) return false
        if (contentType != other.contentType) return false
        if (charset != other.charset) return false
        if (encoding != other.encoding) return false

        return true
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, so equal parts hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + charset.hashCode()
        result = 31 * result + encoding.hashCode()
        return result
    }

    override fun toString(): String {
        return "MmsPart(filePath=$filePath, contentId=$contentId, contentType=$contentType, charset=$charset, encoding=$encoding)"
    }

}
