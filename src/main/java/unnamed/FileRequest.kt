/*
 * Holds a Gson-mapped request with a file, a count and a folder. JSON keys that are missing keep
 * their initial values, and each getFileStorePath call parses the file string into a new
 * FileStorePath.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.dortatra.wcl.sdk.filestore.FileStorePath

class FileRequest {
    @SerializedName(value = "file")
    private var filePath: String = ""

    @SerializedName(value = "count")
    private var count: Int = 0

    @SerializedName(value = "folder")
    private var folder: String? = null

    fun getCount(): Int = count
    fun getFolder(): String? = folder

    fun getFileStorePath(): FileStorePath {
        return FileStorePath().apply {
            parse(filePath)
        }
    }
}
