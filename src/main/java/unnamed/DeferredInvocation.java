/*
 * A Runnable that stores attachment arguments and, when run, passes them to the fragment's
 * onAttachmentReady, always with true as the fifth argument.
 */
package unnamed;

import java.util.List;

/**
 * Delays execution of method invocation with provided arguments
 *
 */
public final class DeferredInvocation implements Runnable {

	public final SingleChatComposerFragment invoker;

	public final String name;

	public final String format;

	public final List params;

	public final int target;

	public final boolean delay;

	public DeferredInvocation(SingleChatComposerFragment fragment, String mimeType, String contentUrl, List recipients, int sizeLimit, boolean ackCallback) {
		this.invoker = fragment;
		this.name = mimeType;
		this.format = contentUrl;
		this.params = recipients;
		this.target = sizeLimit;
		this.delay = ackCallback;
	}

	@Override
	public final void run() {
		// The argument order differs from the constructor's, with the size limit first, then the
		// MIME type, URL and recipients.
		this.invoker.onAttachmentReady(this.target, this.name, this.format, this.params, true, this.delay);
	}
}
