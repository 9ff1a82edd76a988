/*
 * Binds a single int variable, width, to the layout width of the views held in tvBotName and
 * tvContactAvatar. setWidth, or setVariable with id 2, stores the value, sets bit 0x1 in
 * mDirtyFlags and requests a rebind, while invalidateAll sets 0x2. executeBindings later takes and
 * clears the flags under the object lock and, if either bit is set, writes mWidth into both views'
 * layout params.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.indicators.WMCPageIndicator;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class CallAreaBindingImpl extends CallAreaBinding {

    /**
     * Maps five view ids to binding indexes 3 to 7. The static block fills it, so it is never null
     * despite the annotation.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_contact_avatar, 3);
        sViewsWithIds.put(R.id.tv_gc_contact_name, 4);
        sViewsWithIds.put(R.id.call_a_bot_space, 5);
        sViewsWithIds.put(R.id.contents, 6);
        sViewsWithIds.put(R.id.cpi_pages, 7);
    }

    /**
     * Each access in this class holds the object lock.
     */
    public long mDirtyFlags;

    public CallAreaBindingImpl(Object bindingComponent, View root, Space spaceBotInfo, FontTextView tvBotName, 
                               FontTextView tvContactAvatar, ListRecyclerView contents, WMCPageIndicator cpiPages,
                               ImageView ivContactAvatar, ConstraintLayout llContactAvatar, FontTextView tvVendorName)
    {
        super(bindingComponent, root, spaceBotInfo, tvBotName, tvContactAvatar, contents, cpiPages, ivContactAvatar, llContactAvatar, tvVendorName);
    }

    @Override
    public void setWidth(int width) {
        this.mWidth = width;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Id 2 is the same id that setVariable accepts for width.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a setWidth that arrives afterwards
            // sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }

        int width = this.mWidth;

        // 0x3 covers both bits, so a full invalidation also reapplies the width.
        if ((dirtyFlags & 0x3L) != 0) {
            View view = this.tvBotName;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
            View viewContent = this.tvContactAvatar;
            ViewGroup.LayoutParams paransContent = viewContent.getLayoutParams();
            paransContent.width = width;
            viewContent.setLayoutParams(paransContent);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // The cast unboxes, so a null or non-Integer value throws instead of returning false.
            setWidth((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
