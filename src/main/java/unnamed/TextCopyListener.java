package unnamed;

/**
 * Receives the text copied from a history entry, to be inserted into the chat input.
 */
public interface TextCopyListener {
    void onTextCopied(String text);
}
