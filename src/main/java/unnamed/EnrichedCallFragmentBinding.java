/*
 * Data binding for the enriched-call composer layout, with a single included child binding,
 * enrichedCallMessages. Static tables give the include and each view id a fixed slot index.
 * mDirtyFlags, guarded by synchronized(this), records pending work: a change reported by the child
 * sets a bit, and invalidateAll sets a nonzero value. executeBindings clears the flags and runs
 * the child's bindings, because this binding has no expressions of its own. Pending state and
 * lifecycle owner are both forwarded to the child, so the two bindings stay in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.ClippedCornersImageView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class EnrichedCallFragmentBinding extends BaseMediaComposerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray                  sViewsWithIds;

    /**
     * A value of 0 means nothing is pending. onChangeEnrichedCallMessages ORs in 0x1, and
     * invalidateAll assigns 2. Every read and write happens under the instance lock.
     */
    public long mDirtyFlags;

    static {
        // Declares 23 view slots for this layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include inside the view at index 1 binds the enriched_call_messages layout, and its
        // binding takes index 2.
        sIncludes.setIncludes(1, new String[]{"enriched_call_messages"},
            new int[]{2}, new int[]{R.layout.enriched_call_messages});
        // Maps each view id to its slot. Indexes 3 to 22 follow the include's index 2, filling the
        // 23 slots declared above.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ll_media_composer, 4);
        sViewsWithIds.put(R.id.fl_avatar_container, 5);
        sViewsWithIds.put(R.id.pw_capabilities, 6);
        sViewsWithIds.put(R.id.iv_avatar, 7);
        sViewsWithIds.put(R.id.tv_contact_name, 8);
        sViewsWithIds.put(R.id.tv_ec_status, 9);
        sViewsWithIds.put(R.id.ll_multimedia_container, 10);
        sViewsWithIds.put(R.id.iv_photo, 11);
        sViewsWithIds.put(R.id.pw_photo_upload, 12);
        sViewsWithIds.put(R.id.fl_location_container, 13);
        sViewsWithIds.put(R.id.iv_location, 14);
        sViewsWithIds.put(R.id.tv_location_name, 15);
        sViewsWithIds.put(R.id.pw_location_upload, 16);
        sViewsWithIds.put(R.id.iv_urgent_container, 17);
        sViewsWithIds.put(R.id.iv_urgent, 18);
        sViewsWithIds.put(R.id.v_divider, 19);
        sViewsWithIds.put(R.id.rl_make_call_container, 20);
        sViewsWithIds.put(R.id.iv_make_call, 21);
        sViewsWithIds.put(R.id.tv_make_call_label, 22);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared inside the lock before the child runs. A change that arrives
            // during execution sets a fresh bit and is picked up on the next pass.
            mDirtyFlags = 0;
        }

        // Only the included binding has expressions, so running it is the whole binding pass.
        ViewDataBinding.executeBindingsOn(enrichedCallMessages);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending here as well, so a rebind is not
        // skipped while the child is stale.
        if (enrichedCallMessages.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, so an earlier 0x1 bit is replaced. Any
            // nonzero value still makes hasPendingBindings return true.
            mDirtyFlags = 2;
        }
        // The child is invalidated first, then a rebind of this binding is scheduled.
        enrichedCallMessages.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included messages binding. Any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeEnrichedCallMessages((EnrichedCallViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnrichedCallMessages(EnrichedCallViewBinding EnrichedCallViewBinding, int fieldId) {
        // Only field id 0 marks this binding dirty. Other property ids of the child return false
        // and trigger nothing here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle as this one.
        enrichedCallMessages.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Reports every variable id as handled while storing nothing, because the layout declares
        // no variables.
        return true;
    }

    public EnrichedCallFragmentBinding(Object bindingComponent, View root, RelativeLayout composerOverlay,
                                       ImageView notifyUrgent, ClippedCornersImageView avatar,
                                       ImageView location, ClippedCornersImageView photoCamera,
                                       FrameLayout avatarContainer, NestedScrollView containerScroller,
                                       EnrichedCallViewBinding enrichedCallMessages, ProgressWheel pwCapabilities,
                                       ProgressWheel pwLocationUpload, ProgressWheel pwPhotoUpload, CustomToolbar toolbar,
                                       FontTextView contactName, FontTextView ecStatus, FontTextView locationName,
                                       FontTextView makeCallLabel, View divider) {
        super(bindingComponent, root, composerOverlay, notifyUrgent, avatar, location, photoCamera,
            avatarContainer, containerScroller, enrichedCallMessages, pwCapabilities, pwPhotoUpload, pwLocationUpload,
            toolbar, contactName, ecStatus, locationName, makeCallLabel, divider);
    }
}
