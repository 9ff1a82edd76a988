/*
 * Callback receiving a flag's key and its new boolean value.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface FlagListener {

	void onFlagChanged(@NonNull String flagKey, boolean flagValue);
}
