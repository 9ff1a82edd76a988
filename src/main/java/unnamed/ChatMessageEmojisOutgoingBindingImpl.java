/*
 * The generated binding for the outgoing emoji message layout. It maps the layout's views by id
 * into an 11-slot array and casts chosen slots into the base-class fields. It tracks pending work
 * in dirtyFlags under the instance lock. Because it stores no variables, executeBindings only
 * clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageEmojisOutgoingBindingImpl extends ChatMessageEmojisOutgoingBinding {

    public long dirtyFlags;

    @Nullable
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Gives each view id its slot, 1 to 10, in the bindings array. Slot 0 is not in this map,
        // and the constructor reads it as the container.
        viewIdToIndex.put(R.id.rl_right_balloon_wrapper, 1);
        viewIdToIndex.put(R.id.ll_message_wrapper, 2);
        viewIdToIndex.put(R.id.tv_message_text, 3);
        viewIdToIndex.put(R.id.ll_message_info_container, 4);
        viewIdToIndex.put(R.id.tv_message_time, 5);
        viewIdToIndex.put(R.id.tv_message_sim_card_info, 6);
        viewIdToIndex.put(R.id.tv_message_status, 7);
        viewIdToIndex.put(R.id.iv_broadcast_info, 8);
        viewIdToIndex.put(R.id.tv_message_read_status, 9);
        viewIdToIndex.put(R.id.tv_message_scheduled_time, 10);
    }

    public ChatMessageEmojisOutgoingBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        // mapBindings walks the view tree under root and fills an array of 11 slots, indexes 0 to
        // 10. The size must be one more than the highest index in viewIdToIndex, or the last
        // mapped view would fall outside the array.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, viewIdToIndex));
    }

    private ChatMessageEmojisOutgoingBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot numbers match viewIdToIndex. For example, slot 8 holds the view with id
        // iv_broadcast_info and becomes imageView. The casts must follow the super constructor's
        // parameter order.
        super(component, root,
            (ImageView) bindings[8],
            (RelativeLayout) bindings[0],
            (ChatMessageBalloonView) bindings[2],
            (FontTextView) bindings[9],
            (FontTextView) bindings[10],
            (ImageView) bindings[6],
            (WMCLottieView) bindings[7],
            (FontTextView) bindings[3],
            (FontTextView) bindings[5]);

        // Sets every bit before invalidateAll narrows the flags to the single bit this class uses.
        dirtyFlags = -1;

        // Clears the tag that mapBindings used to recognise the root view.
        container.setTag(null);

        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);

        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int id, @Nullable Object value) {
        // Stores nothing and returns true for any id and value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            // Written under the lock so hasPendingBindings, which may run on another thread, reads
            // a consistent value.
            dirtyFlags = 1;
        }

        // Called outside the lock. It schedules executeBindings to run later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (dirtyFlags != 0) return true;

            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {

            // Resets the pending state; no view updates follow.
            this.dirtyFlags = 0;
        }

    }
}
