/*
 * Describes one audio item for playback listeners by file path, ftId and duration, plus a mutable
 * position that starts at -1.
 */
package unnamed

class AudioListenerDescriptor(val filePath: String,
                              val ftId: Int,
                              val duration: Int) {

    var position: Int = -1

    constructor() : this("", -1, 0)

    /**
     * Equality and hashCode both include position, so changing position changes the hash. toString
     * leaves position out.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AudioListenerDescriptor) {
            return false
        }
        return filePath == other.filePath && ftId == other.ftId && duration == other.duration
            && position == other.position
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + ftId
        result = 31 * result + duration
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "AudioListenerDescriptor(filePath=$filePath, ftId=$ftId, duration=$duration)"
    }
}
