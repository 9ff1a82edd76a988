/*
 * OkHttp interceptor that forwards each request and wraps the response body in a CachingSource
 * tied to the owner's eventBridge. If proceeding throws IllegalArgumentException, it reports the
 * error and returns a locally built HTTP 1.0 response with code 500 and the exception message,
 * wrapped the same way.
 */
package unnamed

import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response

class ProgressListenerInterceptor(private val owner: BackupApiClient) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // Only IllegalArgumentException is caught; any other exception from proceed, such as an
    // IOException, passes to the caller.
    try {
      val response = chain.proceed(request)
      val upstreamBody = response.body
      return response.newBuilder()
        .body(CachingSource(upstreamBody, owner.eventBridge))
        .build()
    } catch (e: IllegalArgumentException) {
      UiLog.reportAssertException(IllegalArgumentException(
        "Interceptor protocol was decreased to HTTP 1.0 due to " + DebugStrings.stackTraceToString(e)
      ))

      val httpResponse = Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_0)
        .code(HttpURLConnection.HTTP_INTERNAL_ERROR)
        .message(e.message.orEmpty())
        .build()

      val body = httpResponse.body
      return httpResponse.newBuilder()
        .body(CachingSource(body, owner.eventBridge))
        .build()
    }
  }
}
