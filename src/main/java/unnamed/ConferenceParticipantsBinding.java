/*
 * Data-binding class for a layout with a participant list and a toolbar, and no bindable
 * variables. Its only state is a dirty flag, which invalidateAll sets and executeBindings clears,
 * both under the instance lock. The static table maps three view ids to binding indices 1 to 3.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ConferenceParticipantsBinding extends OverlayConferenceParticipantsDisplayBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 means nothing is pending; invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.wmc_dialog_width_force, 1);
        sViewsWithIds.put(R.id.lv_conference_participants, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public ConferenceParticipantsBinding(Object bindingComponent, View root, ListRecyclerView participantsList, RelativeLayout layout, CustomToolbar toolbar, View view) {
        super(bindingComponent, root, participantsList, layout, toolbar, view);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll writes with, so a pending invalidation
            // is seen.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as accepted even though nothing is stored.
        return true;
    }
}
