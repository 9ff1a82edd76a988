package unnamed

import com.dortatra.wcl.sdk.filestore.FileStorePath

/**
 * Request fields filled by name from the "file", "count" and "folder" keys.
 */
class FileRequest {
    @ha5(value = "file")
    private var filePath: String = ""

    @ha5(value = "count")
    private var count: Int = 0

    @ha5(value = "folder")
    private var folder: String? = null

    fun getCount(): Int = count
    fun getFolder(): String? = folder

    /**
     * Each call builds a new FileStorePath parsed from the current filePath.
     */
    fun getFileStorePath(): FileStorePath {
        return FileStorePath().apply {
            parse(filePath)
        }
    }
}
