package unnamed

import com.calmetra.wmc.coreutils.KeepMembers
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Represents collection of files to be downloaded.
 */
@Root(name = "file", strict = false)
@KeepMembers
class FileListResponse {

    /**
     * Represents file info, contains of file meta, like file name, size, url etc.
     */
    @Root(name = "file-info", strict = false)
    @KeepMembers
    class FileInfo {

        /**
         * Required element by default; a file-info without file-size fails to parse even though
         * the property is nullable.
         */
        @field:Element(name = "file-size")
        var fileSize: Long? = null

        @field:Element(name = "file-name")
        var fileName: String? = null

        @field:Element(name = "data")
        var data: FileData? = null

        /**
         * Represents file data.
         */
        @KeepMembers
        class FileData {

            /**
             * Kept as the raw attribute text; no date parsing happens here.
             */
            @field:Attribute(name = "until")
            var until: String? = null

            @field:Attribute(name = "url")
            var url: String? = null
        }
    }

    /**
     * Inline list, so each file-info element sits directly under the file root with no wrapping
     * element. Unknown elements are ignored because the roots are not strict.
     */
    @field:ElementList(name = "file-info", inline = true)
    var files: List<FileInfo>? = null
}
