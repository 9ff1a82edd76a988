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
    @JvmField val owner: UploadManager,
    callback: ResumableUploadCallback,
    @JvmField val transferId: String,
    @JvmField val offset: Long
) : Runnable {

    @JvmField
    val callback: UploadCallback = callback

    override fun run() {
        val manager = owner
        val cb = callback
        val tid = transferId

        // The callback is added to the client before the upload starts so it receives every event
        // from this transfer.
        manager.client.addCallback(cb)
        val data = PreferencesManager.getInstance(true).getString("preferences_ongoing_upload_data", "")
        // An empty saved value gives a blank OngoingUpload; otherwise the stored JSON is
        // deserialized.
        val m = if (TextUtils.isEmpty(data))
            OngoingUpload()
        else
            Gson().fromJson(data, OngoingUpload::class.java) as OngoingUpload
        val path = m.getFileUri()
        val file = Uri.parse(path)
        cb.onUploadStarted()
        val calls: ArrayList<Call<*>> = manager.pendingCalls

        val contentSize = UriHandlers.getFileSize(COMLibApp.getContext(), file)
        val client = manager.client
        // file.path!! throws when the parsed Uri has no path component.
        val fileToTransfer = File(file.path!!)
        val mediaType = "multipart/form-data".toMediaType()
        val body = fileToTransfer.asRequestBody(mediaType)
        val part = r34.c.b(fileToTransfer.name, body)
        // Resumes from offset, e.g. offset 1000 and size 5000 give "bytes 1000-5000/5000".
        val contentRange = "bytes $offset-$contentSize/$contentSize"
        val serverApi = client.serverAPI
        // The call is kept in pendingCalls before being enqueued so that the manager holds a
        // reference to it while it is in flight.
        val call = serverApi.uploadChunk(contentRange, "bytes", tid, part)
        calls.add(call)
        call.enqueue(ChunkUploadCallback(manager, path, file, cb as ResumableUploadCallback))
    }
}
