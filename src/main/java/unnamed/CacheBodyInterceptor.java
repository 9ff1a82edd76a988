package unnamed;

import java.io.IOException;

/**
 * Interceptor that wraps every response body in a CacheBody.
 */
public final class CacheBodyInterceptor implements RequestExecutor {
    public final CacheBody.CacheBodyFactory cacheBodyFactory;
    
    public CacheBodyInterceptor(ShowOnMapAction cacheBodyFactory) {
        this.cacheBodyFactory = cacheBodyFactory;
    }
    
    /**
     * Proceeds with the request and wraps the response body in a {@link CacheBody}.
     */
    @Override
    public final HttpResponse execute(HttpRequest2 chain) throws IOException {
        final HttpResponse response = chain.proceed(chain.originalRequest);
        final HttpResponse.ResponseBuilder builder = response.toBuilder();
        // The factory field is cast back to ShowOnMapAction, so it must hold that type.
        builder.body = new CacheBody(response.body, (ShowOnMapAction) this.cacheBodyFactory);
        return builder.build();
    }
}
