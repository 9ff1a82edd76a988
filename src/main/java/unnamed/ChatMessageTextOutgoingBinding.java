/*
 * Binds the outgoing text chat bubble layout. mapBindings fills a 14-slot array from the view
 * tree, the private constructor casts the slots into the ChatBubbleBinding fields, and the
 * included tap-to-preview layout is kept as a child binding. mDirtyFlags holds this binding's
 * pending work: invalidateAll sets 0x2, and a change reported by the child sets 0x1. This binding
 * has no expressions of its own, so executeBindings only clears the flags and runs the child.
 * Invalidation, pending checks and the lifecycle owner are all passed on to the child.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;

public final class ChatMessageTextOutgoingBinding extends ChatBubbleBinding  {

    /**
     * Sized 14 to match the slot count given to mapBindings; the included layout sits in slot 2.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        // The view in slot 1, the balloon, contains the tap-to-preview include, whose binding goes
        // to slot 2.
        sIncludes.setIncludes(1, new String[]{"chat_message_tap_to_preview"}, new int[]{2},
                new int[]{R.layout.chat_message_tap_to_preview});
        // Views with ids but no binding expressions are found by id and placed in slots 3 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_balloon_wrapper, 3);
        sViewsWithIds.put(R.id.fl_message_text, 4);
        sViewsWithIds.put(R.id.tv_message_text, 5);
        sViewsWithIds.put(R.id.ll_message_info_container, 6);
        sViewsWithIds.put(R.id.tv_message_time, 7);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 8);
        sViewsWithIds.put(R.id.tv_message_status, 9);
        sViewsWithIds.put(R.id.iv_broadcast_info, 10);
        sViewsWithIds.put(R.id.tv_message_read_status, 11);
        sViewsWithIds.put(R.id.tv_message_scheduled_time, 12);
        sViewsWithIds.put(R.id.links_container, 13);
    }

    public ChatMessageTextOutgoingBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ChatMessageTextOutgoingBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot indexes must agree with the static tables: 0 is the root, 1 the balloon and 2 the
        // include. If the layout changes the type of a view, its cast here throws
        // ClassCastException.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (ChatMessageTapToPreviewBinding) bindings[2]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[11]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.calmetra.wmc.lottiewrapper.components.WMCLottieView) bindings[9]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[5]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[7]
            );
        // Clears the layout's binding tags on the two tagged views now that they are resolved.
        this.contentLayout.setTag(null);
        this.balloonView.setTag(null);
        setContainedBinding(this.topBarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending child bit 0x1, because the child is invalidated
                // right after.
                mDirtyFlags = 0x2L;
        }
        topBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so any id is accepted and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView2((ChatMessageTapToPreviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView2(ChatMessageTapToPreviewBinding tapToPreview, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and changes
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending updates after this binding's flags are cleared.
        executeBindingsOn(topBarBinding);
    }
}
