package unnamed

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.responses.ResponseError
import unnamed.ServiceFeatures.hasBackupAccount
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ServerManager(val api: BackupApiClient) : ActionCallbacks {

    val tag = "ServerManager"
    val dateFormat = "yyyy-MM-dd'T'HH:mmZZZZZ"
    val gson: Gson =
        GsonBuilder().apply { registerTypeAdapter(ResponseError::class.java, ResponseErrorDeserializer()) }.create()
    val listeners = ArrayList<BackupCallback>()
    val errors = ArrayList<retrofit2.Call<*>>()
    val pending = ArrayList<retrofit2.Call<*>>()
    /**
     * Two worker threads, so at most two queued tasks run at once and tasks may finish out of
     * submission order.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(2)

    fun handleHttpError(callback: BackupCallback, response: String?, code: Int) {
        // An empty or null body skips parsing; a body that fails to parse is only logged, and the
        // code alone decides the result.
        if (!TextUtils.isEmpty(response)) {
            try {
                // Only checks that the error body parses as a ResponseError
                gson.fromJson(response, ResponseError::class.java) as ResponseError
            } catch (e: JsonParseException) {
                UiLog.debug(
                    tag,
                    "onBackupActionError",
                    "Unable to parse json error code, response=$response"
                )
            }
        }
        // Status codes not listed, including other 4xx and 5xx, fall back to GENERIC_ERROR; 408 is
        // treated as a connection failure.
        when (code) {
            401 -> callback.onBackupError(ResultCodes.UNAUTHORIZED)
            408 -> callback.onBackupError(ResultCodes.CONNECTION_FAILED)
            413 -> callback.onBackupError(ResultCodes.SERVER_FILE_TOO_LARGE)
            503 -> callback.onBackupError(ResultCodes.SERVER_TEMPORARILY_UNAVAILABLE)
            403 -> callback.onBackupError(ResultCodes.FORBIDDEN)
            404 -> callback.onBackupError(ResultCodes.FILE_NO_LONGER_AVAILABLE)
            500 -> callback.onBackupError(ResultCodes.SERVER_ERROR)
            501 -> callback.onBackupError(ResultCodes.NOT_IMPLEMENTED)
            else -> callback.onBackupError(ResultCodes.GENERIC_ERROR)
        }
    }

    fun handleConnectionError(callback: BackupCallback, e: Throwable?) {
        // SocketTimeoutException and ConnectException are SocketException subclasses, so the
        // SocketException check alone would cover them; null falls to GENERIC_ERROR.
        if (e is SocketTimeoutException || e is ConnectException ||
            e is SocketException || e is UnknownHostException
        )
            callback.onBackupError(ResultCodes.CONNECTION_FAILED)
        else callback.onBackupError(ResultCodes.GENERIC_ERROR)
    }

    constructor() : this(BackupApiClient())


    override fun onStart() {
        executor.execute(MultiTaskRunnable(this, 6))
    }

    override fun onStop() {
        executor.execute(RunnableTask(this, 3))
    }

    /**
     * Without a backup account the callback gets an empty list at once on the caller's thread
     * instead of on the executor.
     */
    override fun onResult(found: BackupSourceSearchCallback) {
        // The server's list reply comes back through a BackupCallback (BackupListCallback); it is
        // handed on to the search as found backups or as the error code with none.
        val callback = object : BackupActionListener(tag) {
            override fun onBackupSuccess(list: List<Backup>) = found.onComplete(list, ResultCodes.SUCCESS)
            override fun onBackupError(code: Pair<Int, String>) = found.onComplete(emptyList(), code)
        }
        if (hasBackupAccount()) {
            executor.execute(DispatchRunnable27(8, this, callback))
        } else {
            found.onComplete(LinkedList(), ResultCodes.SUCCESS)
        }
    }
}
