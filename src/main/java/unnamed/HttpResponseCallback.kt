package unnamed

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp callback that hands a successful response body to onContent and every failure, including
 * a non-2xx answer or an unreadable body, to onFailure.
 */
class HttpResponseCallback(
    private val onFailure: (IOException) -> Unit,
    private val onContent: (ByteArray) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        UiLog.warn("HttpResponseCallback", "onFailure", "Request failed. url=${call.request().url} error=${e.message}")
        onFailure.invoke(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                onFailure.invoke(IOException("Unexpected response code " + it.code))
                return
            }
            val content = try {
                it.body?.bytes()
            } catch (e: IOException) {
                onFailure.invoke(e)
                return
            }
            if (content == null) {
                onFailure.invoke(IOException("Empty response body"))
            } else {
                onContent.invoke(content)
            }
        }
    }
}
