package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs every premium services request (PremiumServicesApiImpl's client) with basic
 * authentication from the premium feature user name and password of the remote configuration,
 * the two values PremiumServicesApiImpl.isConfigured requires before it builds the client.
 */
public final class ServiceInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        // Read on each request, so a configuration update applies to the next call.
        String credentials = Credentials.basic(
                remoteConfig.getString("/application/serviceproviderext/premiumfeature/premiumfeatureusername", ""),
                remoteConfig.getString("/application/serviceproviderext/premiumfeature/premiumfeaturepassword", ""));
        return chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build());
    }
}
