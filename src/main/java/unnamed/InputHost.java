package unnamed;

/**
 * Marks the screen that hosts a chat input form (ChatInputFormFragment.inputHost), such as the
 * new message composer.
 */
public interface InputHost {
}
