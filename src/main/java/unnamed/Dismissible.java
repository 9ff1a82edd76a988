package unnamed;

/**
 * Represents an object that can be dismissed
 */
public interface Dismissible {

	/**
	 * Dismiss the object
	 */
	void dismiss();

}
