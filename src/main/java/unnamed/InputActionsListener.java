package unnamed;

/**
 * Marks the listener of a chat input form's actions (ChatInputFormFragment.actionsListener, set
 * through setInputActionsListener).
 */
public interface InputActionsListener {
}
