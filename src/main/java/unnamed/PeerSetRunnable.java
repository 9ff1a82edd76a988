/*
 * Captures a fragment, a peer set and message details, then on run builds a group chat creation
 * callback and passes it with the peers to an MMS send task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PeerSetRunnable implements Runnable {

	public final GroupMmsChatFragment owner;
	public final Set peers;
	public final int     type;
	public final String  text;
	public final String address;
	public final List peerList;

	public PeerSetRunnable(GroupMmsChatFragment fragment, HashSet peers, int type, String text, String address, ArrayList list) {
		this.owner   = fragment;
		this.peers   = peers;
		this.type    = type;
		this.text    = text;
		this.address = address;
		this.peerList = list;
	}

	@Override
	public final void run() {
		owner.getClass();
		SelectionListener lookup = new GroupChatCreationCallback(
				type, owner, text, address, (ArrayList) peerList);
		// run is called directly, so the send task executes on whatever thread runs this runnable
		// rather than on a new one.
		new MmsSendRunnable(type, lookup, peers).run();
	}

}
