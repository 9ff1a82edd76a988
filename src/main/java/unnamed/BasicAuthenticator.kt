/*
 * Adds HTTP Basic credentials to requests, through transform before any challenge and through
 * lookup after a challenge response. lookup stores in proxyAuthActive whether the response status
 * was 407. withBasicAuth reads that flag to choose between the Proxy-Authorization and
 * Authorization headers, so the latest lookup also steers every later transform. Before any lookup
 * the flag is false.
 */
package unnamed

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class BasicAuthenticator(val credentials: StringPair) : StreamTransformer {
    val charset: Charset = StandardCharsets.ISO_8859_1
    var proxyAuthActive = false

    override fun transform(
        route: HttpRoute,
        request: HttpRequest
    ): HttpRequest? {
        return withBasicAuth(request)
    }

    override fun lookup(
        route: HttpRoute,
        response: HttpResponse
    ): HttpRequest? {
        val request = response.request
        // Any status other than 407 clears the flag again, so a later 401 goes back to the
        // Authorization header.
        proxyAuthActive = response.statusCode == 407
        return withBasicAuth(request)
    }

    fun withBasicAuth(request: HttpRequest): HttpRequest? {
        val authHeader = if (proxyAuthActive) "Proxy-Authorization" else "Authorization"

        val existingAuthorization = request.header(authHeader)
        if (existingAuthorization != null && existingAuthorization.startsWith("Basic")) {
            HttpLogger.log(
                "Previous basic authentication failed, returning null",
                5,
                null
            )
            // The previous request with this authorization header failed, so give up
            return null
        }
        val userName = credentials.first
        val password = credentials.second
        val credentials = "$userName:$password"
        val encodedAuth: SearchKey = SearchKey(
            credentials.toByteArray(charset)
        )
        val preflight = "Basic ${encodedAuth.encodeToString()}"
        val builder = request.newBuilder()
        builder.setHeader(authHeader, preflight)
        return builder.build()
    }
}
