/*
 * Single-method listener receiving a ParseEvent.
 */
package unnamed;

public interface StateChangeListener2 {
	void onEvent(ParseEvent event);
}
