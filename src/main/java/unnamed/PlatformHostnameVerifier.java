/*
 * Answers each hostname check with the HttpsURLConnection default verifier, which is read at call
 * time, so replacing that default also changes this verifier's results.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(final String host, final SSLSession session) {
        int state = UplinkImpl.state;
        // Delegates to the platform's hostname verification
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
