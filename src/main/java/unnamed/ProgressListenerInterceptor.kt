package unnamed

class ProgressListenerInterceptor(private val owner: BackupApiClient) : RequestExecutor {

  /**
   * Wraps every response body so reads report to the owner's progress listener.
   */
  override fun execute(chain: HttpRequest2): HttpResponse {
    val request = chain.request
    try {
      val response = chain.proceed(request)
      val upstreamBody = response.body
      return response.newBuilder()
        .body(CachingSource(upstreamBody, owner.progressListener))
        .build()
    } catch (e: IllegalArgumentException) {
      UiLog.reportAssertException(IllegalArgumentException(
        MessageFormatter.format("Interceptor protocol was decreased to HTTP 1.0 due to ", DebugStrings.stackTraceToString(e))
      ))

      val httpResponse = ResponseBuilder()
        .request(request)
        .protocol(Protocol.get("HTTP_1_0"))
        .build()

      val body = httpResponse.body
      return httpResponse.newBuilder()
        .body(CachingSource(body, owner.progressListener))
        .build()
    }
  }
}
