/*
 * Holds the details of a chat being composed until an asynchronous creation step reports back.
 * Only on success does it hand them to a DeferredInvocation run on the fragment's UI thread.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;

public final class ChatCreationCallback implements ContactEntry2 {
	public final boolean showAsDialog;
	public final SingleChatComposerFragment presenter;
	public final int chatThreadMode;
	public final String name;
	public final String topic;
	public final List participants;

	public ChatCreationCallback(SingleChatComposerFragment fragment, String name, String topic, List participants,
		int chatThreadMode, boolean showAsDialog) {
		presenter = fragment;
		this.name = name;
		this.topic = topic;
		this.participants = participants;
		this.chatThreadMode = chatThreadMode;
		this.showAsDialog = showAsDialog;
	}

	@Override
	public final void onCompleted(URI uri, boolean success) {
		SingleChatComposerFragment presenter = this.presenter;
		// getClass() is called only for its side effect of throwing a NullPointerException when
		// presenter is null, before any work is queued.
		presenter.getClass();
		// A false flag ends here: nothing is queued, the fragment gets no notice, and the URI
		// argument is never read in either case.
		if (success) {
			presenter.runOnUiThread(new DeferredInvocation(presenter, name, this.topic, participants, chatThreadMode, showAsDialog));
		}
	}
}
