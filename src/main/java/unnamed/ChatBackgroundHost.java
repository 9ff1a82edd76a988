package unnamed;

/**
 * Action behind an item of the chat details settings, run when the item is picked.
 */
public interface ChatBackgroundHost {

    void onAction();
}
