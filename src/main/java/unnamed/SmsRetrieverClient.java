/*
 * Base client for the SMS retriever API; its static Api descriptor, built once at class load from
 * a name, a client builder and a fresh key, is shared by every instance.
 */
package unnamed;

import android.content.Context;

public abstract class SmsRetrieverClient extends ApiClient<Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        SmsRetrieverClientBuilder builder = new SmsRetrieverClientBuilder();
        API = new Api<>("SmsRetriever.API", builder, clientKey);
    }

    public SmsRetrieverClient(final Context context, final Api api, final Api.ApiOptions options, final ApiClient.Settings settings) {
        super(context, api, options, settings);
    }
}
