/*
 * Notification type carrying two ints and a text, passed unchanged to BaseChatNotification.
 */
package unnamed;

public final class ResponseCode extends BaseChatNotification {
	public ResponseCode(int first, int second, String text) {
		super(first, second, text);
	}
}
