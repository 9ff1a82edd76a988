/*
 * Listener that receives a reclaimable segment together with an integer action code.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemActionListener {
    void onItemAction(@NonNull ReclaimableSegment<?> reclaimableSegment, int i);
}
