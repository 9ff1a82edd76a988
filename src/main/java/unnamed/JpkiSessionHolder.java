/*
 * Holder of public mutable fields with no methods; nothing here assigns them, so each starts null.
 */
package unnamed;

import android.os.HandlerThread;

import com.welterel.idaasclient.IDaaSClientJpki;

public class JpkiSessionHolder {

    public IDaaSClientJpki idaasClient;
    public IDaaSClientJpki idaasClientBackup;
    public String sessionId;
    public XpkiConnection xpkiConnection;
    public HandlerThread handlerThread;
    public AppSettingsStore appSettingsStore;
}
