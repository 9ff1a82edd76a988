/*
 * Binds the vCard chat message row, which includes a nested chatbot contact layout. mapBindings
 * fills a 20-slot array from the root, using sIncludes for the included layout and sViewsWithIds
 * for the named views. The private constructor casts the slots for the base binding and registers
 * the nested binding as contained. Invalidation, execution and pending checks all forward to that
 * nested binding, so the two stay in step. The lock-guarded dirty word gets value 1 from a nested
 * field change and 2 from a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class VCardChatMessageBinding extends VCardChatMessageBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Twenty slots hold the root at 0, the include's parent at 1, the included binding at 2
        // and the named views at 3 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1 hosts the included chatbot contact layout, and that layout's binding
        // object is placed in slot 2.
        VCardChatMessageBinding.sIncludes.setIncludes(1, new String[]{"chat_message_row_vcard_chatbot_contact"}, new int[]{2}, new int[]{R.layout.chat_message_row_vcard_chatbot_contact});
        sViewsWithIds = new SparseIntArray();
        VCardChatMessageBinding.sViewsWithIds.put(R.id.iv_contact_avatar, 3);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_gc_contact_name, 4);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.ll_message_wrapper, 5);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.iv_vcard_state, 6);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_vcard_state, 7);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_vcard_size, 8);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.bt_file_transfer_accept, 9);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.bt_file_transfer_cancel, 10);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.pb_ft_progressbar, 11);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.bt_file_transfer_resume, 12);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.ll_message_info_container, 13);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_file_transfer_file_size, 14);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_file_transfer_message, 15);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_message_status, 16);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_message_sim_card_info, 17);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_message_time, 18);
        VCardChatMessageBinding.sViewsWithIds.put(R.id.tv_message_sent_status, 19);
    }

    public VCardChatMessageBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        // Uses the same slot count of 20 as sIncludes, so every include and named view has a place
        // in the array.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 20, VCardChatMessageBinding.sIncludes, VCardChatMessageBinding.sViewsWithIds));
    }

    // Views are mapped before the parent constructor receives them
    private VCardChatMessageBinding(final View root, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(bindingComponent, root, (ImageView) mapBindings[9], (ImageView) mapBindings[10], (ImageView) mapBindings[12],
                (ImageView) mapBindings[3], (ImageView) mapBindings[6], (ChatVCardBinding) mapBindings[2],
                (ChatMessageBalloonView) mapBindings[5], (LinearLayout) mapBindings[1], (ProgressWheel) mapBindings[11],
                (RelativeLayout) mapBindings[0], (FontTextView) mapBindings[14], (FontTextView) mapBindings[15],
                (FontTextView) mapBindings[4], (FontTextView) mapBindings[19], (ImageView) mapBindings[17],
                (WMCLottieView) mapBindings[16], (FontTextView) mapBindings[18], (FontTextView) mapBindings[8],
                (FontTextView) mapBindings[7]);
        // Starts fully dirty; the invalidateAll call below overwrites this with 2 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        final LinearLayout llMessageInfoContainer = (LinearLayout) mapBindings[13];
        // Makes the nested binding contained by this one, so its rebind requests go through this
        // binding.
        this.setContainedBinding(this.messageActionChatMessage);
        // Clearing the tags removes the binding markers from the mapped views so they are not
        // mapped again.
        this.llActionsWrapper.setTag((Object) null);
        this.rootView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the nested binding's pending work after this binding's flags are cleared, outside
        // the lock.
        ViewDataBinding.executeBindingsOn(this.messageActionChatMessage);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside the lock, so a pending change in the nested binding alone is enough to
        // report true.
        if (this.messageActionChatMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Invalidates the nested binding too, so a full rebind also refreshes the included contact
        // layout.
        this.messageActionChatMessage.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the nested contact binding, with field id 0 sets the dirty bit and
        // returns true; any other pair returns false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                final ChatVCardBinding contactBinding = (ChatVCardBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        // ORs in value 1, keeping any full-invalidation value 2 already set.
                        this.mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the nested binding, so the included layout observes
        // with that owner as well.
        this.messageActionChatMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every variable id is accepted and its value dropped, since this layout declares none.
        return true;
    }
}
