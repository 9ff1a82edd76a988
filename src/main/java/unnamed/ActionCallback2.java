package unnamed;

/**
 * Callback to perform an action.
 */
public interface ActionCallback2 {
	/**
	 * Runs the action with no arguments.
	 */
	void perform();
}
