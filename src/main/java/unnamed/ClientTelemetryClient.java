/*
 * Service client for the client telemetry API. The shared API descriptor is built once when the
 * class loads, from a fresh client key and connection factory, and the constructor only forwards
 * to ServiceClient.
 */
package unnamed;

import android.content.Context;

public final class ClientTelemetryClient extends ServiceClient<EmptyIdentity> {

    public static final Api<EmptyIdentity> API;
	static {
        Api.ClientKey clientKey = new Api.ClientKey<>();

		ConnectionFactory client = new ConnectionFactory();

        API = new Api<>("ClientTelemetry.API", client, clientKey);
	}

	public ClientTelemetryClient(Context context, Api api, Api.ApiOptions apiOptions, ServiceClient.Settings callbacks) {
		super(context, api, apiOptions, callbacks);
	}
}
