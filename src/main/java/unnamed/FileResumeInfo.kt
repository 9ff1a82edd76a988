package unnamed

import com.calmetra.wmc.coreutils.KeepMembers

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Object to handle the partial resume parts for a given file
 * <file-resume-info>
 *     <file-range start="0" end="7700000">
 * </file-resume-info>
 */
@KeepMembers
@Root(name = "file-resume-info", strict = false)
class FileResumeInfo {

    /**
     * Maps the single file-range child element; strict = false lets unknown elements and
     * attributes be ignored while parsing.
     */
    @Element(name = "file-range")
    private var fileRange: FileRange? = null

    fun getFileRange(): FileRange? {
        return fileRange
    }

    fun setFileRange(range: FileRange?) {
        fileRange = range
    }

    @KeepMembers
    @Root(name = "file-range", strict = false)
    class FileRange {

        /**
         * Start and end are byte offsets read from the range attributes, for example start 0 and
         * end 7700000.
         */
        @Attribute(name = "start")
        var start: Long = 0

        @Attribute(name = "end")
        var end: Long = 0
    }
}
