/*
 * A recipient that adds a single chat URI to the chat type and technology kept by Recipient, and
 * reports recipient type 1.
 */
package unnamed;

import com.dortatra.wcl.URI;

public class ChatSession extends Recipient {

	public final URI mURI;

	public ChatSession(int chatType, int tech, URI uri) {
		super(chatType, tech);
		mURI = uri;
	}

	@Override
	public int getRecipientType() {
		return 1;
	}

	@Override
	public String toString() {
		return "SingleRecipient{" +
			"mChatType=" + type +
			", mTech=" + tech +
			", mURI=" + mURI +
			'}';
	}
}
