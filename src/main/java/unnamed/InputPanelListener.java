package unnamed;

/**
 * Keyboard listener of a chat input form that also has a panel (quick share, attachments) which
 * can stand in for the keyboard.
 */
public interface InputPanelListener extends KeyboardVisibilityListener {

    boolean isPanelOpen();
}
