package unnamed;

/**
 * Panel below the chat input that can slide open; a locked panel does not open.
 */
public interface BottomPanel {
    boolean isOpen();

    boolean isLocked();

    void open();

    void close();
}
