package unnamed;

/**
 * Keeps the notifications of the scheduled message actions in step with the scheduled messages.
 */
public interface ActionsNotifier {

    /**
     * Brings the notifications up to date with the scheduled messages now stored.
     */
    void refresh();
}
