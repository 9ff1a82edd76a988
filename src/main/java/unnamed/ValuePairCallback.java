/*
 * Receives an int value change as the old value followed by the new one.
 */
package unnamed;

public interface ValuePairCallback
{

	void onValuesChanged( int previousValue, int newValue );

}
