/*
 * Chat list row with no balloon and no avatar view. Binding it shows a progress wheel and asks the
 * chat context to load more history from position3, so each time the row is bound a further
 * history load is requested.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.HistoryEntry;

public final class MessageImageViewHolder
        extends BaseChatMessage
{
    /**
     * The value passed to loadMoreHistory on every bind.
     */
    public int position3;

    /**
     * Index the row takes in a rebuilt list (ChatListUpdateRunnable2): 0 the top, -1 the bottom.
     */
    public int anchorIndex;

    @Override
    public final int getLayoutResId() {
        return 20;
    }

    @Override
    public final boolean supportsBalloon() {
        return false;
    }

    @Override
    public final void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        // The binding must be a ProgressWheelBinding2, or the cast throws ClassCastException.
        ProgressWheelBinding2 progressWheelBinding = (ProgressWheelBinding2)binding;
        this.binding = progressWheelBinding;
        this.position = position;
        // Effects left on a reused view are cleared before the wheel is shown.
        BaseChatMessage.resetViewEffects(progressWheelBinding.container);
        progressWheelBinding.progressWheel.setVisibility(0);
        // Runs on every bind, so binding this row again requests history again.
        this.chatContext.loadMoreHistory(this.position3);
    }

    @Nullable
    @Override
    public final View getBalloonView(@NonNull MotionEvent event) {
        return null;
    }

    @Nullable
    @Override
    public final ImageView getAvatarView() {
        return null;
    }

    public MessageImageViewHolder(Context context, BaseChatFragment chatContext, HistoryEntry entry) {
        super(context, chatContext, entry);
    }
}
