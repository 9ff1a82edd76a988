package unnamed;

/**
 * Callback to perform an action.
 */
public interface SharedSessionStartedCallback {
	/**
	 * Runs the action with no arguments.
	 */
	void perform();
}
