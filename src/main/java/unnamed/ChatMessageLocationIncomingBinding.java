/*
 * Binds the views of an incoming location message in a chat. The constructor hands every view to
 * ChatMessageLocationBinding, and because there are no bound variables the binding logic reduces
 * to one dirty flag. invalidateAll marks the flag and asks for a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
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
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageLocationIncomingBinding extends ChatMessageLocationBinding {
    /**
     * Maps each of 13 view resource ids to an index from 1 to 13, filled once in the static block.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0 means nothing to bind; invalidateAll sets it to 1 and executeBindings sets it back to 0.
     * Reads and writes happen under the lock on this instance.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_contact_avatar, 1);
        sparseIntArray.put(R.id.tv_gc_contact_name, 2);
        sparseIntArray.put(R.id.ll_message_wrapper, 3);
        sparseIntArray.put(R.id.iv_map, 4);
        sparseIntArray.put(R.id.tv_location_name, 5);
        sparseIntArray.put(R.id.pb_ft_progressbar, 6);
        sparseIntArray.put(R.id.v_expire_background, 7);
        sparseIntArray.put(R.id.tv_expire_text, 8);
        sparseIntArray.put(R.id.ll_message_info_container, 9);
        sparseIntArray.put(R.id.tv_message_status, 10);
        sparseIntArray.put(R.id.tv_message_sim_card_info, 11);
        sparseIntArray.put(R.id.tv_message_time, 12);
        sparseIntArray.put(R.id.tv_message_sent_status, 13);
    }

    public ChatMessageLocationIncomingBinding(Object obj, View view, ImageView imageView, ImageView imageView2, ChatMessageBalloonView chatMessageBalloonView, ProgressWheel progressWheel, RelativeLayout relativeLayout, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3, FontTextView fontTextView4, ImageView imageView3, WMCLottieView lottieView, FontTextView fontTextView5, View view2) {
        super(obj, view, imageView, imageView2, chatMessageBalloonView, progressWheel, relativeLayout, fontTextView, fontTextView2, fontTextView3, fontTextView4, imageView3, lottieView, fontTextView5, view2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set before the rebind request, so a check made after the request sees
        // pending work; requestRebind itself is called outside the lock.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observed field exists, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Every variable id is reported as accepted and the value is ignored.
        return true;
    }
}
