/*
 * Collects every reported peer into one set that it holds and forwards the merged set to the
 * owner's listener. onCleared passes the clear on without emptying that set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class SetCallbackAdapter implements BroadcastSender.SendCallback {

	public final PeerSetOwner    owner;
    public final Set list;

	public SetCallbackAdapter(PeerSetOwner tagList, HashSet peers) {
		this.owner = tagList;
		list = peers;
	}

	@Override
	public final void onSetChanged(HashSet peers) {
		// The held set itself is passed on, not a copy, so the listener sees the running union.
		list.addAll(peers);
		owner.listener.onSetChanged((HashSet) list);
	}

	@Override
	public final void onCleared() {
		owner.listener.onCleared();
	}

}
