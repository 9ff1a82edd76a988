/*
 * Keeps a junk marking action in step with junk state changes: when an update covers the action's
 * URI, its flag is overwritten and the host's list is refreshed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.URI;

import java.util.List;
import java.util.Set;

public final class JunkMarkingStateListener implements JunkStateListener {
	public final JunkMarkingAction owner;
	public final ResultForwardingFragment host;
	
	public JunkMarkingStateListener(JunkMarkingAction owner, ResultForwardingFragment host) {
		this.owner = owner;
		this.host = host;
	}
	
	/**
	 * Added URIs are not acted on; only updates change the action.
	 */
	@Override
	@WorkerThread
	public final void onUrisAdded(@NonNull List<URI> addedUris) {
	}
	
	@Override
	@WorkerThread
	public final void onUrisUpdated(@NonNull Set<URI> updatedUris, boolean isJunk) {
		JunkMarkingAction owner = this.owner;
		if (updatedUris.contains(owner.uri)) {
			owner.isJunk = isJunk;
			ChatSettingsItems.notifyListChange(host);
		}
	}
}
