package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.ProgressWheel;

/**
 * Binding of wmc_dialog_option as the dialogs' DataBinderMapperImpl builds it. The layout has no
 * variables; ActionListAdapter fills the views.
 */
public final class OptionBinding extends WmcDialogOptionBinding {

    /** No view is looked up by id; the bound views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @NonNull
    public final RelativeLayout rootLayout;

    public long dirtyFlags;

    public OptionBinding(Object bindingComponent, View root, RelativeLayout rootLayout, FontTextView title,
                         AppCompatImageView icon, ProgressWheel progress, FrameLayout frame, FontTextView subtitle,
                         FontCheckBox checkBox, FontTextView description) {
        super(bindingComponent, root, rootLayout, title, icon, progress, frame, subtitle, checkBox, description);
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
