/*
 * Runnable that asks the library capability API for the list of RSC-enabled capabilities newer
 * than sinceTime, sending results to the owner through a CapabilityListenerAdapter.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;

import java.util.Date;

public final class RscCapabilityRefresher implements Runnable {

    public final CapabilitiesManagerImpl owner;
    public final long sinceTime;

    public RscCapabilityRefresher(final CapabilitiesManagerImpl owner, final long sinceTime) {
        this.owner = owner;
        this.sinceTime = sinceTime;
    }

    @Override
    public final void run() {
        // sinceTime is epoch milliseconds, the unit the Date constructor takes.
        COMLibApp.comLibInstance().apis().capability().retrieveNewRSCEnabledCapabilitiesList(new CapabilityListenerAdapter(this.owner), new Date(this.sinceTime));
    }
}
