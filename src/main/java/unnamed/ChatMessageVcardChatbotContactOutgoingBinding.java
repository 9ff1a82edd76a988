/*
 * Data binding for an outgoing chatbot vCard message row. The constructor maps the 19 views of the
 * inflated layout by index, hands them to VcardChatbotMessageBinding and wires in an included
 * contact layout as vcardContact. dirtyFlags, guarded by synchronizing on this, records pending
 * work. invalidateAll and changes in the included binding set it, while executeBindings clears it
 * and only re-runs the included binding. hasPendingBindings reports pending work on either side.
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

public final class ChatMessageVcardChatbotContactOutgoingBinding extends VcardChatbotMessageBinding {
    /**
     * Declares that slot 1 (the LinearLayout container) includes the contact row layout, whose
     * binding goes into slot 2.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each view id to its fixed slot in the 19-entry array built by mapBindings.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Value 1 marks a change in the included contact binding; invalidateAll sets the value to 2.
     */
    public long dirtyFlags;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        includedLayouts.setIncludes(1,
                new String[]{"chat_message_row_vcard_chatbot_contact"},
                new int[]{2},
                new int[]{R.layout.chat_message_row_vcard_chatbot_contact});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_message_wrapper, 3);
        viewIdMap.put(R.id.rv_action_buttons, 4);
        viewIdMap.put(R.id.iv_vcard_state, 5);
        viewIdMap.put(R.id.tv_vcard_state, 6);
        viewIdMap.put(R.id.tv_vcard_size, 7);
        viewIdMap.put(R.id.bt_file_transfer_accept, 8);
        viewIdMap.put(R.id.bt_file_transfer_cancel, 9);
        viewIdMap.put(R.id.pb_ft_progressbar, 10);
        viewIdMap.put(R.id.bt_file_transfer_resume, 11);
        viewIdMap.put(R.id.ll_message_info_container, 12);
        viewIdMap.put(R.id.tv_file_transfer_message, 13);
        viewIdMap.put(R.id.tv_message_time, 14);
        viewIdMap.put(R.id.tv_message_sim_card_info, 15);
        viewIdMap.put(R.id.tv_message_status, 16);
        viewIdMap.put(R.id.iv_broadcast_info, 17);
        viewIdMap.put(R.id.tv_message_read_status, 18);
    }

    public ChatMessageVcardChatbotContactOutgoingBinding(@NonNull View view, @Nullable DataBindingComponent component) {
        // Finds all 19 views once, then passes the resulting array to the private constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, includedLayouts, viewIdMap));
    }

    private ChatMessageVcardChatbotContactOutgoingBinding(DataBindingComponent dataBindingComponent,
                                                          View view,
                                                          Object[] objArr) {
        // The argument order must match the superclass constructor, and each index must match
        // viewIdMap and includedLayouts; a wrong index hands over the wrong view or throws
        // ClassCastException.
        super(dataBindingComponent, view, (ImageView) objArr[8],
                (ImageView) objArr[9],
                (ImageView) objArr[11],
                (ImageView) objArr[17],
                (ImageView) objArr[5],
                (ChatVCardBinding) objArr[2],
                (ChatMessageBalloonView) objArr[3],
                (LinearLayout) objArr[1],
                (ProgressWheel) objArr[10],
                (RelativeLayout) objArr[0],
                (FontTextView) objArr[13],
                (FontTextView) objArr[18],
                (ImageView) objArr[15],
                (WMCLottieView) objArr[16],
                (FontTextView) objArr[14],
                (FontTextView) objArr[7],
                (FontTextView) objArr[6]);
        // Starts with every bit set; the invalidateAll call at the end then sets the value to 2.
        this.dirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) objArr[12];
        RelativeLayout relativeLayout = (RelativeLayout) objArr[4];
        // Registers the included binding so that its changes reach onFieldChange.
        setContainedBinding(this.vcardContact);
        vcardContainer.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        // Tags the root view with this binding.
        setRootTag(view);
        invalidateAll();
    }

    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the work runs, so a change that arrives during the
            // bindings marks the row dirty again.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.vcardContact);
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.vcardContact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidates the included binding too, then schedules a rebind.
        this.vcardContact.invalidateAll();
        requestRebind();
    }

    /**
     * Only field 0 (the included vcardContact) with property id 0 counts: it sets value 1 and
     * returns true, and anything else returns false.
     */
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        ChatVCardBinding contactBinding = (ChatVCardBinding) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.vcardContact.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts every variable id without storing anything and reports each one as handled.
     */
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
