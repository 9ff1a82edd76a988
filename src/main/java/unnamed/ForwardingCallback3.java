/*
 * Relays a broadcast's send results to the owning task's callback, collecting each chunk's senders
 * into one shared set and passing the growing set on each call.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ForwardingCallback3 implements BroadcastSender.SendCallback {
	public final BroadcastSender.SendTask owner;
	public final Set<MessageSender> results;

	public ForwardingCallback3(BroadcastSender.SendTask owner, HashSet<MessageSender> results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void onSendResult(HashSet<MessageSender> chunkResults) {
		results.addAll(chunkResults);
		owner.callback.onSendResult((HashSet<MessageSender>) results);
	}

	@Override
	public void onSendFailed() {
		owner.callback.onSendFailed();
	}
}
