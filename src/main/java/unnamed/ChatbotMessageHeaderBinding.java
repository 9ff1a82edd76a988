package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding implementation of chatbot_message_header. The layout has no variables: ChatbotHeaderItem
 * fills the views itself, so executing bindings only clears the dirty flag.
 */
public final class ChatbotMessageHeaderBinding extends ChatbotHeaderBinding {

    /** No view is looked up by id; all of them are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public long dirtyFlags;

    public ChatbotMessageHeaderBinding(Object bindingComponent, View root, RelativeLayout rootLayout,
                                       ImageView avatarView, OverlayImageView welcomeImageView,
                                       FontTextView descriptionView, FontTextView nameView,
                                       FontTextView nicknameView, FontTextView shortMessageView,
                                       FontTextView subscribersView) {
        super(bindingComponent, root, rootLayout, avatarView, welcomeImageView, descriptionView, nameView,
                nicknameView, shortMessageView, subscribersView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
