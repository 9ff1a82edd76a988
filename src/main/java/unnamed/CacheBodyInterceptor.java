/*
 * OkHttp interceptor that lets the request proceed unchanged and returns a rebuilt response whose
 * body is wrapped in a CacheBody made with the stored factory. Status and headers carry over
 * through newBuilder.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CacheBodyInterceptor implements Interceptor {
    public final CacheBody.CacheBodyFactory cacheBodyFactory;
    
    public CacheBodyInterceptor(ShowOnMapAction cacheBodyFactory) {
        this.cacheBodyFactory = cacheBodyFactory;
    }
    
    /**
     * Proceeds with the request and wraps the response body in a {@link CacheBody}.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        final Response response = chain.proceed(chain.request());
        final Response.Builder builder = response.newBuilder();
        // The cast cannot fail: the final field is only ever set from the constructor's
        // ShowOnMapAction argument.
        builder.body(new CacheBody(response.body(), (ShowOnMapAction) this.cacheBodyFactory));
        return builder.build();
    }
}
