package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of chatbot_details_header, the header of the chatbot details screen. Only the root is
 * kept: ChatbotDetailsFragment inflates the layout through a ViewStub and finds the header views
 * by id itself, and the layout has no variables.
 */
public final class ChatbotDetailsHeaderBinding extends ViewDataBinding {

    /** No view is looked up by id; the bound views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final RelativeLayout rootLayout;

    public long dirtyFlags;

    public ChatbotDetailsHeaderBinding(Object bindingComponent, View root, RelativeLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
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
