package unnamed;

import com.dortatra.wcl.URI;

/**
 * Listener for peer block state results
 */
public final class ConversationStateListener implements BlackListListener {

	/**
	 * The screen that resumes the call start.
	 */
	public final ConversationView owner;

	/**
	 * Request id passed on to the fallback handling.
	 */
	public final int requestId;

	/**
	 * Parameters passed on to the fallback handling.
	 */
	public final StartCallParams handler;

	public ConversationStateListener(ConversationView owner, int requestId, StartCallParams handler) {
		this.owner = owner;
		this.requestId = requestId;
		this.handler = handler;
	}

	/**
	 * The peer number is ignored; only the block state reaches the call start fallback with the
	 * stored request and parameters.
	 */
	@Override
	public final void onTransferUpdated(URI number, boolean isBlocked) {
		ActionRouter.handleCallStartFallback(owner, requestId, isBlocked, handler);
	}
}
