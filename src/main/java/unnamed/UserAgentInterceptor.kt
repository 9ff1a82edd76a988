package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the application's User-Agent header ("name/major.minor.build") on every request.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
