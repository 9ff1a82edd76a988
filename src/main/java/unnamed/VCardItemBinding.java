/*
 * A data binding for a contact card list item that binds no variables. The static table maps five
 * view ids to indexes 1 to 5, and the dirty flags record whether a rebind is pending. Invalidating
 * sets a flag and requests a rebind, and running the bindings only clears it, so the views are
 * never written from here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class VCardItemBinding extends ListItemBinding {

    @Nullable
    public static final SparseIntArray viewIdIndex;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.iv_vcard_photo, 1);
        viewIdIndex.put(R.id.ll_vcard_info_wrapper, 2);
        viewIdIndex.put(R.id.tv_vcard_contact_name, 3);
        viewIdIndex.put(R.id.tv_vcard_phone_number, 4);
        viewIdIndex.put(R.id.tv_vcard_email, 5);
    }

    public long dirtyFlags;

    public VCardItemBinding(final Object bindingComponent, final View root,
                            final ImageView photo, final RelativeLayout infoWrapper,
                            final FontTextView contactName, final FontTextView phoneNumber,
                            final FontTextView email
    ) {
        super(bindingComponent, root, photo, infoWrapper, contactName, phoneNumber, email);
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock makes hasPendingBindings report false once the
            // bindings run.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag ever set, and it marks the whole binding invalid.
            dirtyFlags = 0x1L;
        }
        // The rebind is requested after the flag is set, outside the lock, so hasPendingBindings
        // already reports true when it runs.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any id, so every variable is reported as accepted, though none is
        // stored.
        return true;
    }

}
