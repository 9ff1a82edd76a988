/*
 * Callback given the milliseconds left until its next call.
 */
package unnamed;

public interface TimeListener
{
	void onTimeUpdated(long millisUntilNextCall);
}
