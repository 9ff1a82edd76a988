/*
 * Callback that is told the new ControlManagerImpl control state.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ChatbotsLoadListener
{
    void onStateChanged(@NonNull ControlManagerImpl.ControlState controlState);
}
