/*
 * Data-binding class for an incoming chat message layout whose avatar, preview, balloon, info row
 * and text views are handed to the base class. It declares no variables and observes no fields, so
 * binding only clears a dirty flag. invalidateAll sets that flag and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. Each of the three guards the flag
 * with the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageYoutubeIncomingBindingImpl extends ChatMessageYoutubeIncomingBinding {

    /**
     * Filled once when the class loads, pairing nine layout view ids with the indices 1 through 9.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.iv_contact_avatar, 1);
        VIEW_ID_MAP.put(R.id.tv_gc_contact_name, 2);
        VIEW_ID_MAP.put(R.id.ll_message_wrapper, 3);
        VIEW_ID_MAP.put(R.id.iv_youtube_video_preview, 4);
        VIEW_ID_MAP.put(R.id.ll_message_info_container, 5);
        VIEW_ID_MAP.put(R.id.tv_message_status, 6);
        VIEW_ID_MAP.put(R.id.tv_message_sim_card_info, 7);
        VIEW_ID_MAP.put(R.id.tv_message_time, 8);
        VIEW_ID_MAP.put(R.id.tv_message_sent_status, 9);
    }

    /**
     * Nonzero means a rebind is pending. Only 0 and 1 are ever written here, and every write holds
     * the instance lock.
     */
    public long dirtyFlags;

    /**
     * There are no variables to push into views, so executing the bindings only clears the pending
     * flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so a concurrent invalidateAll is seen. Any nonzero value counts
            // as pending.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        // Called after the synchronized block ends, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int i) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any variable id and ignores the value, so setting a variable never
        // changes the views.
        return true;
    }

    public ChatMessageYoutubeIncomingBindingImpl(
            final Object bindingComponent,
            final View root,
            final ImageView avatar,
            final OverlayImageView preview,
            final ChatMessageBalloonView messageContent,
            final RelativeLayout messageInfo,
            final FontTextView title,
            final FontTextView sim,
            final ImageView statusIcon,
            final WMCLottieView typing,
            final FontTextView statusText) {
        super(bindingComponent, root, avatar, preview, messageContent, messageInfo, title, sim, statusIcon, typing, statusText);
    }
}
