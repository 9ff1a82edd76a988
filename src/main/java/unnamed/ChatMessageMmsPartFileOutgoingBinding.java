package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;

/**
 * Data binding of the outgoing MMS file part (chat_message_mms_part_file_outgoing): file icon and
 * name, as in the incoming part.
 */
public final class ChatMessageMmsPartFileOutgoingBinding extends IconTextBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The layout marks its bound views with binding_N tags, so no id needs mapping.
    }

    public long dirtyFlags;

    public ChatMessageMmsPartFileOutgoingBinding(Object bindingComponent, View root, ImageView iconImage, FontTextView titleText) {
        super(bindingComponent, root, iconImage, titleText);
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
