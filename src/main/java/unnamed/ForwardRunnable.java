package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;

/**
 * Custom runnable that sends a composed MMS.
 */
public final class ForwardRunnable implements Runnable {

	/**
	 * The owner that sends the composed MMS.
	 */
	public final GroupChatCreationCallback owner;

	/**
	 * This message instance.
	 */
	public final GroupChatData message;

	/**
	 * Optional text that will be sent.
	 */
	public final String text;

	/**
	 * Optional caption.
	 */
	public final String caption;

	/**
	 * List with all the recipients.
	 */
	public final List recipients;

	/**
	 * Optional flags to be applied to the composed message.
	 */
	public final int flags;

	public ForwardRunnable(GroupChatCreationCallback owner, GroupChatData message, String text, String caption,
	                       List recipients, int flags) {
		this.owner = owner;
		this.message = message;
		this.text = text;
		this.caption = caption;
		this.recipients = recipients;
		this.flags = flags;
	}

	/**
	 * Sends the composed MMS through the owner's host, using the message URI as sender and a
	 * listener bound to this message for the result.
	 */
	@Override
	public final void run() {

		GroupChatCreationCallback hostFragment = owner;

		/*
		 * Compose and send mms
		 */
		GroupChatData message = this.message;
		final URI sender = message.uri;
		final GroupChatCreationCallback finalHostFragment = hostFragment;
		Listener forwardCallback = new Listener(finalHostFragment, message);
		hostFragment.owner.sendComposedMms(sender, text, caption, recipients, flags, forwardCallback);
	}
}
