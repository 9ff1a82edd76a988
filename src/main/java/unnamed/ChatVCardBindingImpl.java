/*
 * A binding for a vCard chat bubble that holds the photo, info wrapper, name and description views
 * but binds no variables and observes no fields. Its only state is a dirty flag that invalidateAll
 * sets to 1 and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatVCardBindingImpl extends ChatVCardBinding{
    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        (viewIds = new SparseIntArray()).put(R.id.tr_iv_vcard_photo, 1);
        // Together with the put above, this maps four view ids to indexes 1 to 4; none of these
        // ids uses index 0.
        ChatVCardBindingImpl.viewIds.put(R.id.tr_ll_vcard_info_wrapper, 2);
        ChatVCardBindingImpl.viewIds.put(R.id.tr_tv_vcard_contact_name, 3);
        ChatVCardBindingImpl.viewIds.put(R.id.tr_tv_vcard_description, 4);
    }

    public ChatVCardBindingImpl(final Object bindingComponent, final View root, final ImageView imageView, final RelativeLayout layout, final FontTextView nameView, final FontTextView descriptionView) {
        super(bindingComponent, root, imageView, layout, nameView, descriptionView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * No observable field is watched, so every change notification is ignored.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for any id without storing anything.
        return true;
    }
}
