package unnamed;

/**
 * An open action menu of the chat input that can be closed (dismiss), e.g. on a long press in
 * the input.
 */
public interface ActionMenu {
    void dismiss();
}
