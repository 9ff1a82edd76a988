package unnamed;

/**
 * The My Bots tab of the chatbot store: the view that shows the bots the user subscribed to, and so
 * the receiver of the subscribed list pages.
 */
public interface MyBotsView extends SubscribedListListener {
}
