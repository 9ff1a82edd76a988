/*
 * Runnable whose run obtains the VoWifiManager singleton instance.
 */
package unnamed;

import com.lanretix.android.cmail.vowifi.VoWifiManager;

public final class VoWifiRefreshTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        VoWifiManager.getInstance().getClass();
    }
}
