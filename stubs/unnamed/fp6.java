// Stand-in for the IDaaS client SDK's request handler base class (obfuscated name fp6 in the
// outside JPKI card-reader SDK that no registry serves). Called members only: the wiring that
// IDaaSClientJpki.init sets on the handler and the request entry point that the client calls.
package unnamed;

import com.welterel.idaasclient.AppSettingsDetailInfo;

import java.util.Map;

public abstract class fp6 {
    /** IDaaS API connection of the current session. */
    public XpkiConnection connection;
    /** Preferences store ("DataStore") that keeps the downloaded settings detail. */
    public AppSettingsStore dataStore;
    /** Settings detail handed in by the client; null when settings come only from dataStore. */
    public AppSettingsDetailInfo appSettings;
    /** Client that receives the results of each request. */
    public IDaaSClientBase callback;
    /** Client that is told about request progress. */
    public IDaaSClientBase listener;
    /** Redirect URI given to init ("" when none). */
    public String redirectUri;
    /** Name of the redirect flow in use; null when the client runs no redirect flow. */
    public String flowName;

    /**
     * Runs one request; data holds "requestType" and its parameters. Returns the result map.
     */
    public abstract Map<String, Object> handleRequest(Map<String, Object> data);
}
