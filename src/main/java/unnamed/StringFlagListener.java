/*
 * Callback told the new boolean value of a named flag.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StringFlagListener
{
	void onValueChanged(@NonNull String flagName, boolean flagValue);
}
