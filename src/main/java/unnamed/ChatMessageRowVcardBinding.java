package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;

/**
 * Data binding of one contact row of a vCard balloon (chat_message_row_vcard): photo, container,
 * name, number and action text; the balloons include it up to three times.
 */
public final class ChatMessageRowVcardBinding extends ItemLayoutBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The layout marks its bound views with binding_N tags, so no id needs mapping.
    }

    public long dirtyFlags;

    public ChatMessageRowVcardBinding(Object bindingComponent, View root, ImageView icon, RelativeLayout container, FontTextView title, FontTextView subtitle, FontTextView action) {
        super(bindingComponent, root, icon, container, title, subtitle, action);
    }

    @Override
    public void executeBindings() {
        // The layout has no variables, so executing only clears the dirty flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
