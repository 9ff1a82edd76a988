/*
 * Data binding class for an outgoing chat message layout that binds no variables. The constructor
 * maps the inflated views into the superclass fields and schedules a first pass, and
 * executeBindings only clears the dirty flag. mDirtyFlags is the only state, and every access to
 * it synchronizes on this. invalidateAll sets the flag and requests a rebind, and
 * hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageSharedSketchAndMapOutgoingBinding extends EnrichedCallingSnapshotOutgoingBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot of the six-entry array that mapBindings fills. Ids take
        // slots 1 to 5; slot 0 is not in the table, and the constructor casts it to
        // RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_file_transfer_preview, 2);
        sViewsWithIds.put(R.id.tv_message_time, 3);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 4);
        sViewsWithIds.put(R.id.tv_message_status, 5);
    }

    public ChatMessageSharedSketchAndMapOutgoingBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings returns one slot per view, and the private constructor unpacks those slots
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ChatMessageSharedSketchAndMapOutgoingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[2]
                , (ChatMessageBalloonView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[4]
                , (WMCLottieView) bindings[5]
                , (FontTextView) bindings[3]
        );
        // The tag on rootLayout is cleared before setRootTag records this binding on root.
        // invalidateAll then queues the first bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because executeBindings has nothing to compute.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. This includes the all-ones start value, which
            // the constructor's invalidateAll replaces with 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as
        // unhandled.
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, so the views keep whatever
            // values the layout gives them.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty count
    public long mDirtyFlags = 0xffffffffffffffffL;
}
