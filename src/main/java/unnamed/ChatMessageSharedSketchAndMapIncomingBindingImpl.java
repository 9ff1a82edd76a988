/*
 * Concrete binding for a message row that has no variables and no observed fields. Its only state
 * is a dirty flag: invalidateAll sets it and executeBindings clears it, and no view is updated in
 * between. A static table gives six child view ids the indexes 1 to 6.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageSharedSketchAndMapIncomingBindingImpl extends ChatMessageSharedSketchAndMapIncomingBinding {

    @Nullable
    public static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.ll_message_wrapper, 1);
        viewIdToIndex.put(R.id.iv_file_transfer_preview, 2);
        viewIdToIndex.put(R.id.ll_message_info_container, 3);
        viewIdToIndex.put(R.id.tv_message_status, 4);
        viewIdToIndex.put(R.id.tv_message_sim_card_info, 5);
        viewIdToIndex.put(R.id.tv_message_time, 6);
    }
    /**
     * Guarded by this object's lock. Any nonzero value means a rebind is pending, and 1 is the
     * only value ever set.
     */
    public long dirtyFlags;

    public ChatMessageSharedSketchAndMapIncomingBindingImpl(Object _bindingComponent, View _root,
                                       ImageView message, ChatMessageBalloonView mms, RelativeLayout fileTransferWrapper,  ImageView balloonBackground,
                                       WMCLottieView loader, FontTextView status
    ) {
        super(_bindingComponent, _root,  message,  mms,  fileTransferWrapper,   balloonBackground,
                 loader,  status);
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind, so hasPendingBindings already
            // reports true once the rebind is scheduled.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire binding pass; no view is touched.
            this.dirtyFlags = 0;
        }
    }
}
