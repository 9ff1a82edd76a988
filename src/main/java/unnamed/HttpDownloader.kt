package unnamed

import com.dortatra.wcl.sdk.filestore.FileStorePath
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a file over HTTP(S) into the file store.
 */
object HttpDownloader {

    /**
     * Fetches url with a GET and writes the body to path; a missing url or path, a non-200 answer
     * or an I/O failure throws DownloadException, and a partly written file is deleted.
     */
    @JvmStatic
    @Throws(DownloadException::class)
    fun downloadToFile(url: String?, path: String?) {
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            throw DownloadException("Invalid download request. url=$url path=$path")
        }
        val filePath = FileStorePath(path)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw DownloadException("Unable to download file | Reason: " + connection.responseMessage)
            }
            connection.inputStream.use { input ->
                FileStoreUtils.openOutputStream(filePath).use { output -> input.copyTo(output) }
            }
            UiLog.debug("HttpDownloader", "downloadToFile", "Downloaded $url to $path")
        } catch (e: IOException) {
            if (FileStoreUtils.exists(filePath)) {
                FileStoreUtils.deleteFile(filePath)
            }
            throw e as? DownloadException ?: DownloadException("Unable to download file | Reason: " + e.message, e)
        } finally {
            connection?.disconnect()
        }
    }
}
