package unnamed;

/**
 * Receives state changes and completion of an operation.
 */
public interface ActionListener
{
	/** Defines the action for the state is changed.*/
	void onStateChanged(int state);

	/** Defines the action to be executed when finishing this. */
	void onFinished();
}
