/*
 * Operation callback that can also be asked to refresh itself.
 */
package unnamed;

public interface Refreshable extends OperationCallback {

	void refresh();
}
