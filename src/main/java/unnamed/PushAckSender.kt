/*
 * Reports a push as not processed by POSTing JSON to the base URL joined with the push id, and
 * returns a Callback<Int> filled in later. The result values are 2 on HTTP 200, 1 on 404, and 0
 * when the acknowledgment is not delivered. Any other status or an IO failure triggers one retry
 * through postAck with isRetry set, and a failure on that retry gives 0. An empty base URL gives 0
 * at once, with no request.
 */
package unnamed

import org.json.JSONObject
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class PushAckSender(
    val httpCallFactory: okhttp3.Call.Factory,
    val baseUrl: String
) {
    fun sendAck(pushId: String, pushVersion: String): Callback<Int> {
        val resultCallback14 = Callback<Int>(null)
        // Returning early here also keeps baseUrl.last() in postAck from throwing on an empty
        // string.
        if (baseUrl == "") {
            UiLog.debug(
                "PushNotificationAckSender",
                "sendUnprocessedAck",
                "Received base url is empty, result is ack not delivered"
            )
            resultCallback14.setValue(0)
            return resultCallback14
        }
        // The body looks like {"pnVersion":"3","processed":false} for version "3".
        val obj = JSONObject()
            .put("pnVersion", pushVersion)
            .put("processed", false)
            .toString()
        postAck(resultCallback14, pushId, obj, false)
        return resultCallback14
    }

    fun postAck(callback: Callback<Int>, pushId: String, body: String, isRetry: Boolean) {
        val builder = Request.Builder()
        // A slash is added only when needed, so "base/" and "base" with id "p1" both become
        // "base/p1".
        builder.url(if (baseUrl.last() == '/') NameBuilder.concat(baseUrl, pushId) else FileNames.join(baseUrl, "/", pushId))

        val requestBody = body.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        builder.method("POST", requestBody)

        val request = builder.build()
        // The request is enqueued asynchronously, so the callback is set on an OkHttp thread after
        // sendAck has returned.
        httpCallFactory.newCall(request)
            .enqueue(AckCallback(callback, isRetry, this, pushId, body))
    }

    private class AckCallback(
        private val callback: Callback<Int>,
        private val isRetry: Boolean,
        private val sender: PushAckSender,
        private val pushId: String,
        private val body: String
    ) : okhttp3.Callback {

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // use closes the response on every branch, including the one that starts a retry.
            response.use {
                val code = response.code
                when (code) {
                    200 -> {
                        UiLog.debug(
                            "PushNotificationAckSender",
                            "trySendingAck.onResponse.use",
                            "200 OK received"
                        )
                        callback.setValue(2)
                    }
                    404 -> {
                        UiLog.debug(
                            "PushNotificationAckSender",
                            "trySendingAck.onResponse.use",
                            "404 NOT FOUND received"
                        )
                        callback.setValue(1)
                    }
                    else -> {
                        retry()
                    }
                }
            }
        }

        override fun onFailure(call: okhttp3.Call, e: IOException) {
            retry()
        }

        /**
         * Because the retry is sent with isRetry true, at most two requests go out per
         * acknowledgment.
         */
        fun retry() {
            if (!isRetry) {
                UiLog.debug("PushNotificationAckSender", "trySendingAck.retry", "Retrying..")
                sender.postAck(callback, pushId, body, true)
                return
            }
            UiLog.debug("PushNotificationAckSender", "trySendingAck.retry", "Retry failed")
            callback.setValue(0)
        }
    }

}
