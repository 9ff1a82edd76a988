/*
 * Concrete binding for a chat message info layout that binds no variables. It only keeps a dirty
 * flag so the data-binding rebind cycle can run and settle. The static table maps layout view ids
 * to numbered binding slots.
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

public final class ChatMessageInfoBinding extends ChatTextMessageBindingBase {
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Nonzero means a rebind is pending. Only invalidateAll sets it, to 1, and executeBindings
     * clears it.
     */
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_message_wrapper, 1);
        viewIds.put(R.id.tv_message_text, 2);
        viewIds.put(R.id.ll_message_info_container, 3);
        viewIds.put(R.id.tv_message_status, 4);
        viewIds.put(R.id.tv_message_sim_card_info, 5);
        viewIds.put(R.id.tv_message_time, 6);
    }

    public ChatMessageInfoBinding(View root, ImageView message, RelativeLayout iconView, ChatMessageBalloonView nameView, WMCLottieView timeLayout, FontTextView timeText, FontTextView topBarContainer, Object bindingComponent) {
        super(root, message, iconView, nameView, timeLayout, timeText, topBarContainer, bindingComponent);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before the rebind is requested, so hasPendingBindings reports true
            // until executeBindings runs.
            this.dirtyFlags = 1;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
