/*
 * Declares a lookup from a host and a response to an optional request, with one shared default
 * instance.
 */
package unnamed

import java.io.IOException

interface DnsResolver {
    @Throws(IOException::class)
    fun lookup(host: Host?, response: HttpResponse): HttpRequest?

    companion object {
        @JvmField
        val DEFAULT: SystemDnsResolver = SystemDnsResolver()
    }
}
