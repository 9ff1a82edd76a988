/*
 * Data-binding class for an MMS chat message layout that embeds a tap-to-preview layout. Pending
 * work is a bitmask in pendingFlags, guarded by synchronized(this), and executing, checking,
 * invalidating and lifecycle-owner calls are each also forwarded to the included tapToPreview
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageMmsBinding extends ChatMessageMmsBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Five binding slots: slot 1 holds the included tap-to-preview layout under root index 0,
        // and slots 2 to 4 hold the views with ids mapped below.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(5);
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"chat_message_tap_to_preview"}, new int[]{1}, new int[]{R.layout.chat_message_tap_to_preview});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fl_mms_text, 2);
        VIEWS_WITH_IDS.put(R.id.tv_mms, 3);
        VIEWS_WITH_IDS.put(R.id.iv_mms_more, 4);
    }

    /**
     * Bit value 1 marks a change reported by the included model and value 2 is set by
     * invalidateAll; zero means nothing is pending.
     */
    public long pendingFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding runs, so a change
            // arriving meanwhile sets them again.
            this.pendingFlags = 0L;
        }

        executeBindingsOn(this.tapToPreview);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding also counts, so the result is true if either level
        // has any.
        return this.tapToPreview.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 2L;
        }

        this.tapToPreview.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 of local field 0 marks this binding dirty; every other change returns
        // false.
        if (localFieldId != 0) {
            return false;
        } else {
            ChatMessageTextViewModel tapToPreviewBinding = (ChatMessageTextViewModel) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.pendingFlags |= 1;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.tapToPreview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    public ChatMessageMmsBinding(Object bindingComponent, View root, ImageView ivMmsMore, ChatMessageTextViewModel tapToPreview, FontTextView tvMms) {
        super(bindingComponent, root, ivMmsMore, tapToPreview, tvMms);
    }
}
