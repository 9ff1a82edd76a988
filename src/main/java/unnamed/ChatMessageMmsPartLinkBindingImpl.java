/*
 * Concrete binding that has no bindable variables. executeBindings only clears the dirty flag,
 * setVariable accepts any id, and onFieldChange ignores every change, so invalidateAll just
 * schedules an empty rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageMmsPartLinkBindingImpl extends ChatMessageMmsPartLinkBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps five layout ids to the indexes 1 through 5.
        sViewsWithIds.put(R.id.iv_image_preview, 1);
        sViewsWithIds.put(R.id.iv_load_more, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_website_name, 5);
    }

    /**
     * Set to 1 by invalidateAll and cleared by executeBindings; all access is synchronized on
     * this.
     */
    public long mDirtyFlags;

    public ChatMessageMmsPartLinkBindingImpl(final Object bindingComponent,
                                         final View root,
                                         final View divider,
                                         final ImageView ivImagePreview,
                                         final ImageView ivLoadMore,
                                         final ChatMessageBalloonView balloonView,
                                         final FontTextView tvTitle,
                                         final FontTextView tvWebsiteName) {
        // Maps the arguments onto the base fields: divider to rootOverlay, ivImagePreview to
        // avatarImage, ivLoadMore to statusImage, tvTitle to titleText and tvWebsiteName to
        // bodyText.
        super(bindingComponent, root, divider, ivImagePreview, ivLoadMore, balloonView, tvTitle, tvWebsiteName);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for every id even though nothing is stored.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
