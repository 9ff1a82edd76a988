/*
 * Resumes a backup upload. It registers the callback with the manager's client, loads the saved
 * upload state from preferences, and sends the file from the given offset as a multipart
 * content-range request. The request is added to the manager's errors call list before it is
 * enqueued, and its result goes to a ResumeUploadCallback.
 */
package unnamed

import com.google.gson.Gson
import android.net.Uri
import android.text.TextUtils
import com.dortatra.wcl.COMLibApp
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call

class FileUploadRunnable(
    @JvmField val owner: ServerManager,
    callback: BackupUploadCallback,
    @JvmField val transferId: String,
    @JvmField val offset: Long
) : Runnable {

    @JvmField
    val callback: BackupCallback = callback

    override fun run() {
        val manager = owner
        val cb = callback
        val tid = transferId

        manager.api.addListener(cb)
        val data = PreferencesManager.getInstance(true).getString("preferences_ongoing_upload_data", "")
        // An empty saved value gives a blank BackupActionData; otherwise the stored JSON is
        // deserialized.
        val m = if (TextUtils.isEmpty(data))
            BackupActionData()
        else
            Gson().fromJson(data, BackupActionData::class.java) as BackupActionData
        val path = m.getResource()
        val file = Uri.parse(path)
        cb.onBackupStarted()
        val calls: ArrayList<Call<*>> = manager.errors

        val contentSize = UriHandlers.getFileSize(COMLibApp.getContext(), file)
        val client = manager.api
        // The path!! throws a NullPointerException when the stored resource parses to a Uri that
        // has no path.
        val fileToTransfer = File(file.path!!)
        val mediaType = "multipart/form-data".toMediaType()
        val body = fileToTransfer.asRequestBody(mediaType)
        val part = MultipartRequest.create(fileToTransfer.name, body)
        // With offset 100 and a 500-byte file, the header reads "bytes 100-500/500".
        val contentRange = "bytes $offset-$contentSize/$contentSize"
        val serverApi = client.api
        val call = serverApi.uploadContentRange(contentRange, "bytes", tid, part)
        calls.add(call)
        // This cast back holds because the constructor only accepts a BackupUploadCallback.
        call.enqueue(ResumeUploadCallback(manager, path, file, cb as BackupUploadCallback))
    }
}
