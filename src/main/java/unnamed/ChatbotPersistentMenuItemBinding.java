package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of chatbot_persistent_menu_item, one entry of a chatbot's persistent menu: its label and
 * an icon. The layout has no variables; the menu adapter fills the views.
 */
public final class ChatbotPersistentMenuItemBinding extends ViewDataBinding {

    /** No view is looked up by id; the bound views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final FontTextView titleView;

    public long dirtyFlags;

    public ChatbotPersistentMenuItemBinding(Object bindingComponent, View root, FrameLayout rootLayout,
                                            AppCompatImageView iconView, FontTextView titleView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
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
