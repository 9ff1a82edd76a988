package unnamed

/**
 * Holds the request to send on the network and the cached response to return or validate for a call.
 */
class CacheStrategy(
    /** The request to send on the network, or null if this call doesn't use the network.  */
    @JvmField val networkRequest: HttpRequest?,
    /** The cached response to return or validate; or null if this call doesn't use a cache.  */
    @JvmField val cacheResponse: HttpResponse?) {

    /** Given a request and its candidate response, decides whether the response may be cached.  */
    class CacheabilityChecker {
        companion object {
            /**
             * Returns true if `response` can be stored to later serve another request.
             */
            @JvmStatic
            fun isCacheable(request: HttpRequest, response: HttpResponse): Boolean {
                // Response codes not listed here are never cached.
                when (response.statusCode) {
                    // Only these codes can be cached by default; a no-store directive can still
                    // refuse them below.
                    200, 203, 204, 300, 301, 404, 405, 410, 414, 501, 308 -> {
                        // These codes can be cached unless headers forbid it.
                    }
                    // Redirects that are not permanent are cached only when Expires, max-age,
                    // public or private allows it.
                    302, 307 -> {
                        // These codes can only be cached with the right response headers.
                        // s-max-age is not checked because we're not a shared cache.
                        if ((response.header("Expires") == null
                                        && response.cacheControl().maxAgeSeconds == -1
                                        && !response.cacheControl().isPublic
                                        && !response.cacheControl().isPrivate)) {
                            // A maxAgeSeconds of -1 means no max-age directive was present.
                            return false
                        }
                    }
                    else -> {
                        // All other codes cannot be cached.
                        return false
                    }
                }

                // A 'no-store' directive denies caching of any object.
                return (!response.cacheControl().noStore
                        && (request.cacheControl
                        ?: CacheControl.parse(request.headers).also { request.cacheControl = it }).noStore == false)
            }
        }
    }
}
