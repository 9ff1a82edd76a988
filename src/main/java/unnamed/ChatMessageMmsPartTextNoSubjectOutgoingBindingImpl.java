/*
 * Binding implementation that keeps a dirty-flag word and hands its real work to the included
 * tap-to-preview binding held in tapToPreviewBinding. Invalidation, pending checks, execution and
 * the lifecycle owner are each applied to both this binding and the included one. A change
 * reported by the included binding sets a flag bit. executeBindings clears the flags and runs the
 * included binding's pending bindings, binding no values of its own. The static tables size the
 * layout at five views, with the include at index 1 and three id'd views at 2 to 4.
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

public final class ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl extends ChatMessageBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 marks a change reported by the included binding, and invalidateAll writes 2; any
     * nonzero value counts as pending.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before execution starts, so a change flagged while the
            // included binding runs leaves a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(tapToPreviewBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (tapToPreviewBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 1 becomes 2; both values are nonzero, so
            // hasPendingBindings still reports true.
            mDirtyFlags = 2L;
        }
        tapToPreviewBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(
        final int localFieldId,
        final Object object,
        final int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                return onChangeVM((ChatMessageTapToPreviewBinding) object, fieldId);

        }
        return false;
    }

    private boolean onChangeVM(
        final ChatMessageTapToPreviewBinding viewModel,
        final int fieldId
    ) {
        switch (fieldId) {
            // Returning true makes the framework request a rebind for this binding.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tapToPreviewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"chat_message_tap_to_preview"}, new int[] {1}, new int[] {R.layout.chat_message_tap_to_preview});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_mms_text, 2);
        sViewsWithIds.put(R.id.tv_mms, 3);
        sViewsWithIds.put(R.id.iv_mms_more, 4);
    }

    public ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl(Object bindingComponent, View root, ImageView ivBalloonBackground, ChatMessageTapToPreviewBinding tapToPreview, FontTextView tvSent) {
        super(bindingComponent, root, ivBalloonBackground, tapToPreview, tvSent);
    }
}
