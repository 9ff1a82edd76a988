/*
 * A data binding for a message layout with MMS subject and text views that wraps one included
 * tap-to-preview binding and keeps its own dirty state in dirtyFlags. A change to field 0 of the
 * watched view model ORs in 1, and invalidateAll overwrites the flags with 2. Executing bindings,
 * checking for pending work, invalidating and setting the lifecycle owner are each passed on to
 * the included tapToPreview binding, so the two behave as one unit.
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

public final class ChatMessageMmsBindingImpl extends MessageFooterBinding{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // The included layout sits at view index 1 under root index 0, and the SparseIntArray maps
        // the remaining view ids to indexes 2 to 5.
        includes.setIncludes(0, new String[] { "chat_message_tap_to_preview" }, new int[] { 1 }, new int[] { R.layout.chat_message_tap_to_preview });
        (viewIds = new SparseIntArray()).put(R.id.ll_mms_content_wrapper, 2);
        ChatMessageMmsBindingImpl.viewIds.put(R.id.tv_mms_subject, 3);
        ChatMessageMmsBindingImpl.viewIds.put(R.id.tv_mms, 4);
        ChatMessageMmsBindingImpl.viewIds.put(R.id.iv_mms_more, 5);
    }

    public ChatMessageMmsBindingImpl(final Object bindingComponent, final View root, final ImageView imageView, final ChatMessageTextViewModel tapToPreview, final FontTextView firstTextView, final FontTextView secondTextView) {
        super(bindingComponent, root, imageView, tapToPreview, firstTextView, secondTextView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Clearing the flags binds nothing in this class itself; only the included binding has
        // work to run.
        ViewDataBinding.executeBindingsOn(tapToPreview);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // When this binding's own flags are clear, the pending state comes entirely from the
        // included binding.
        return tapToPreview.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        tapToPreview.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is observed; any other id reports that nothing changed.
        if (localFieldId != 0) {
            return false;
        }
        final ChatMessageTextViewModel viewModel = (ChatMessageTextViewModel) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        tapToPreview.setLifecycleOwner(owner);
    }

    /**
     * Accepts any variable id without storing the value, so every call reports success.
     */
    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object value) {
        return true;
    }
}
