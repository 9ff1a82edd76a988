/*
 * Applies cached authentication to outgoing requests. A transformer stored under a key built from
 * the request may rewrite the request for the connection's route before it proceeds. If a cached
 * transformer was used and the reply is 401 or 407, its entry is dropped and the plain request is
 * sent once more.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthenticatorInterceptor implements RequestExecutor {
    public final Map<String, StreamTransformer> authenticators;
    public final MatrixUtils cacheKeyGenerator;

    public AuthenticatorInterceptor(ConcurrentHashMap<String, StreamTransformer> authenticators) {
        this.cacheKeyGenerator =  new MatrixUtils();
        this.authenticators = authenticators;
    }

    @Override
    public final HttpResponse execute(HttpRequest2 chain) throws IOException {
        HttpRequest authRequest;
        HttpResponse response;
        HttpRequest request = chain.request;
        cacheKeyGenerator.getClass();
        String caheKey = MatrixUtils.buildKey(request);
        Map<String, StreamTransformer> authenticators = this.authenticators;
        StreamTransformer streamTransformer = authenticators.get(caheKey);
        Connection connection = chain.connection();
        CachingOkHttp3Downloader route = connection != null ? connection.route : null;
        if (streamTransformer != null) {
            authRequest = streamTransformer.transform(route, request);
        } else {
            authRequest = null;
        }
        // With no transformer, or with one that returns null, the original request goes out
        // unchanged.
        if (authRequest == null) {
            authRequest = request;
        }
        response = chain.proceed(authRequest);
        int code = response.code;
        // Only the call whose remove actually takes the entry out retries, so a retry happens at
        // most once. Requests sent without a cached transformer never retry.
        if (streamTransformer != null && (code == 401 || code == 407) && authenticators.remove(caheKey) != null) {
            response.body.close();
            HttpLogger.log("Cached authentication expired. Sending a new request.", 4, null);
            response = chain.proceed(request);

        }
        return response;
    }
}
