/*
 * Resolver wrapper that returns each delegate lookup unchanged, and records the delegate in a
 * shared map when the resulting request is authorized and the delegate is also a
 * StreamTransformer.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthCachingInterceptor implements DnsResolver {
    public final DnsResolver delegate;
    public final Map<String, StreamTransformer> tokenCache;
    public final MatrixUtils tokenKeyExtractor;

    public AuthCachingInterceptor(DigestDnsResolver delegate, ConcurrentHashMap tokenCache) {
        MatrixUtils obj = new MatrixUtils();
        this.delegate = delegate;
        this.tokenCache = tokenCache;
        this.tokenKeyExtractor = obj;
    }

    @Override
    public final HttpRequest lookup(RequestContext requestContext, HttpResponse httpResponse) throws IOException {
        DnsResolver dnsResolver = this.delegate;
        HttpRequest lookup = dnsResolver.lookup(requestContext, httpResponse);
        // All three checks must pass: a null result, a request without an Authorization header, or
        // a delegate that is not a StreamTransformer leaves the map untouched.
        if (lookup != null && lookup.getHeader("Authorization") != null && (dnsResolver instanceof StreamTransformer)) {
            // A later authorized request with the same key replaces the earlier entry.
            this.tokenCache.put(MatrixUtils.buildKey(lookup), (StreamTransformer) dnsResolver);
        }
        return lookup;
    }
}
