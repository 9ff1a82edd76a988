package unnamed;

import com.dortatra.wcl.URI;

/**
 * Listener for peer block state results
 */
public final class ConversationStateListener implements BlackListListener {

	/**
	 * The chat detail fragment.
	 */
	public final ChatDetailsFragment owner;

	/**
	 * Request id passed on to the fallback handling.
	 */
	public final int requestId;

	/**
	 * Parameters passed on to the fallback handling.
	 */
	public final StartCallParams handler;

	public ConversationStateListener(ChatDetailsFragment owner, int requestId, StartCallParams handler) {
		this.owner = owner;
		this.requestId = requestId;
		this.handler = handler;
	}

	/**
	 * The peer number is ignored; only the block state reaches the call start fallback with the
	 * stored request and parameters.
	 */
	@Override
	public final void onPeerStateChanged(URI number, boolean isBlocked) {
		CallStartHelper.handleCallStartFallback(owner, requestId, isBlocked, handler);
	}
}
