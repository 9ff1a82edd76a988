/*
 * Callback receiving a single new int value when one changes.
 */
package unnamed;

public interface IntListener {

	void onIntChanged(int newValue);
}
