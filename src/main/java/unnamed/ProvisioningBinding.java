/*
 * Data binding class for the MSISDN provisioning layout. It maps view ids to binding indexes and
 * tracks one dirty flag. It has no variables or observed fields, so binding work only clears that
 * flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ProvisioningBinding extends ProvisioningLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Pairs the ids of the nine views, from the image through the not now button, with the
        // indexes 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_msisdn_provisioning_image, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.ll_input_container, 4);
        sViewsWithIds.put(R.id.tv_country_code, 5);
        sViewsWithIds.put(R.id.et_number, 6);
        sViewsWithIds.put(R.id.layout_register, 7);
        sViewsWithIds.put(R.id.btn_next, 8);
        sViewsWithIds.put(R.id.btn_not_now, 9);
    }

    public long mDirtyFlags;

    public ProvisioningBinding(Object imports, View root, FontButton btnNext, FontButton btnNotNow, FontTextInputEditText etNumber, ImageView ivMsisdnProvisioningImage, FontTextView tvCountryCode, FontTextView tvSubtitle, FontTextView tvTitle) {
        // The arguments go to the parent in a different order: title, subtitle and country code
        // are reversed compared with this constructor's parameters.
        super(imports, root, btnNext, btnNotNow, etNumber, ivMsisdnProvisioningImage, tvTitle, tvSubtitle, tvCountryCode);
    }

    @Override
    public final void executeBindings() {
        long l = 0L;
        synchronized (this) {
            // Executing bindings only resets the dirty flags to zero under the lock, since there
            // is nothing to bind.
            this.mDirtyFlags = l;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
            // runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }
}
