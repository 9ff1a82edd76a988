/*
 * Binds the sticker message row layout. mapBindings walks the root view once and collects the
 * views into a ten-slot array, which the private constructor casts and passes to the base binding.
 * The constructor then clears the row tag, sets the root tag and calls invalidateAll to request
 * the first rebind. A single dirty-flag word, guarded by the instance lock, records whether a
 * rebind is pending. No variables or observables are bound.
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

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class StickerMessageBinding extends StickerMessageBaseBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Slot numbers index the array from mapBindings; these ids fill slots 1 to 9, and slot 0,
        // cast to the RelativeLayout, is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_message_wrapper, 1);
        sViewsWithIds.put(R.id.iv_file_transfer_sticker, 2);
        sViewsWithIds.put(R.id.bt_file_transfer_resume, 3);
        sViewsWithIds.put(R.id.ll_message_info_container, 4);
        sViewsWithIds.put(R.id.tv_message_time, 5);
        sViewsWithIds.put(R.id.tv_message_sim_card_info, 6);
        sViewsWithIds.put(R.id.tv_message_status, 7);
        sViewsWithIds.put(R.id.iv_broadcast_info, 8);
        sViewsWithIds.put(R.id.tv_message_read_status, 9);
    }

    public StickerMessageBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        // Asks for 10 slots, one more than the highest index in the table, so slot 0 and every
        // listed id fit.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 10, (ViewDataBinding.IncludedLayouts) null, StickerMessageBinding.sViewsWithIds));
    }

    // Views are mapped before the parent constructor receives them
    private StickerMessageBinding(final View root, final DataBindingComponent bindingComponent, final Object[] mapBindings) {
        super(bindingComponent, root, (ImageView) mapBindings[3], (ImageView) mapBindings[8], (ImageView) mapBindings[2],
                (ChatMessageBalloonView) mapBindings[1], (RelativeLayout) mapBindings[0], (FontTextView) mapBindings[9],
                (ImageView) mapBindings[6], (WMCLottieView) mapBindings[7], (FontTextView) mapBindings[5]);
        // Starts fully dirty; the invalidateAll call below replaces this with 1 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        final LinearLayout llMessageInfoContainer = (LinearLayout) mapBindings[4];
        // Clearing the tag drops the layout's binding marker from the row view once it has been
        // mapped.
        this.messageRow.setTag((Object) null);
        // Registers this binding on the root view so it can later be found from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, because this layout has no binding expressions to evaluate.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag first makes hasPendingBindings true until the requested rebind runs
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every variable id is accepted and dropped.
        return true;
    }
}
