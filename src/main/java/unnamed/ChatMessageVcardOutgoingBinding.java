/*
 * Binds the outgoing vCard chat bubble layout. mapBindings fills a 22-slot array, the private
 * constructor casts the slots into the VCardBinding fields, and three copies of the vCard row
 * layout are kept as child bindings. mDirtyFlags has one bit per child, 0x1, 0x2 and 0x4 for the
 * first, second and third, plus 0x8, which invalidateAll sets. This binding has no expressions of
 * its own, so executeBindings clears the flags and then runs the three children in order.
 * Invalidation, pending checks and the lifecycle owner are passed on to each child.
 */
package unnamed;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;

public final class ChatMessageVcardOutgoingBinding extends VCardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(22);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 0x8.
     */
    public long mDirtyFlags = -1L;

    static {
        // The view in slot 1, the vCards container, holds three includes of the same row layout,
        // bound into slots 2, 3 and 4.
        sIncludes.setIncludes(1, new String[]{"chat_message_row_vcard", "chat_message_row_vcard", "chat_message_row_vcard"},
                new int[]{2, 3, 4},
                new int[]{R.layout.chat_message_row_vcard, R.layout.chat_message_row_vcard,
                R.layout.chat_message_row_vcard});
        // Views reached by id only are placed in slots 5 to 21.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_message_wrapper, 5);
        sViewsWithIds.put(R.id.tv_vcards_more, 6);
        sViewsWithIds.put(R.id.rv_action_buttons, 7);
        sViewsWithIds.put(R.id.iv_vcard_state, 8);
        sViewsWithIds.put(R.id.tv_vcard_state, 9);
        sViewsWithIds.put(R.id.tv_vcard_size, 10);
        sViewsWithIds.put(R.id.bt_file_transfer_accept, 11);
        sViewsWithIds.put(R.id.bt_file_transfer_cancel, 12);
        sViewsWithIds.put(R.id.pb_ft_progressbar, 13);
        sViewsWithIds.put(R.id.bt_file_transfer_resume, 14);
        sViewsWithIds.put(R.id.ll_message_info_container, 15);
        sViewsWithIds.put(R.id.tv_file_transfer_message, 16);
        sViewsWithIds.put(R.id.tv_message_time, 17);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 18);
        sViewsWithIds.put(R.id.tv_message_status, 19);
        sViewsWithIds.put(R.id.iv_broadcast_info, 20);
        sViewsWithIds.put(R.id.tv_message_read_status, 21);
    }

    public ChatMessageVcardOutgoingBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ChatMessageVcardOutgoingBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot order must match the static tables. The three row bindings are passed from slots 2,
        // 4 and 3, so the field each one lands in depends on the superclass's parameter order.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (ChatMessageRowVcardBinding) bindings[2]
            , (ChatMessageRowVcardBinding) bindings[4]
            , (ChatMessageRowVcardBinding) bindings[3]
            , (com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.calmetra.wmc.uicomponents.ProgressWheel) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[16]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (com.calmetra.wmc.lottiewrapper.components.WMCLottieView) bindings[19]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[17]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[10]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[9]
            , (com.calmetra.wmc.uicomponents.font.FontTextView) bindings[6]
            );
        // Each row binding is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.firstVcard);
        setContainedBinding(this.thirdVcard);
        setContainedBinding(this.secondVcard);
        // Binding tags on the two tagged views are cleared once the views are resolved.
        this.vcardsContainer.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR, so pending child bits are dropped; each child is
                // invalidated right after.
                mDirtyFlags = 0x8L;
        }
        firstVcard.invalidateAll();
        secondVcard.invalidateAll();
        thirdVcard.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked outside the lock, in order, stopping at the first one with pending
        // work.
        if (firstVcard.hasPendingBindings()) {
            return true;
        }
        if (secondVcard.hasPendingBindings()) {
            return true;
        }
        if (thirdVcard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so any id is accepted and its value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstVcard.setLifecycleOwner(lifecycleOwner);
        secondVcard.setLifecycleOwner(lifecycleOwner);
        thirdVcard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 stand for the first, second and third row bindings, and each
        // has its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstVcard((ChatMessageRowVcardBinding) object, fieldId);
            case 1 :
                return onChangeSecondVcard((ChatMessageRowVcardBinding) object, fieldId);
            case 2 :
                return onChangeThirdVcard((ChatMessageRowVcardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstVcard(ChatMessageRowVcardBinding FirstVcard, int fieldId) {
        // Field id 0 sets bit 0x1; any other id leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondVcard(ChatMessageRowVcardBinding SecondVcard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdVcard(ChatMessageRowVcardBinding ThirdVcard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported while they execute
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(firstVcard);
        executeBindingsOn(secondVcard);
        executeBindingsOn(thirdVcard);
    }
}
