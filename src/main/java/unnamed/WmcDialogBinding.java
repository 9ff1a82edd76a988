package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Data binding for the dialog layout. It has no variables, so a rebind only clears the pending
 * flag.
 */
public final class WmcDialogBinding extends DialogBinding {

    @Nullable
    public static final SparseIntArray dialogViewIds;

    public long pendingBindings;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind only marks the binding as up to date.
            this.pendingBindings = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingBindings == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending until the next executeBindings call.
            this.pendingBindings = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable is reported as accepted even though none is stored.
        return true;
    }

    public WmcDialogBinding(Object object, View view, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3, FontTextView fontTextView4, LinearLayout linearLayout, LinearLayout linearLayout2, FontTextView fontTextView5, LinearLayout linearLayout3, View view2, View view3, ListRecyclerView listRecyclerView, FontTextView fontTextView6, View view4) {
        super(object, view, fontTextView, fontTextView2, fontTextView3, fontTextView4, linearLayout, linearLayout2, fontTextView5, linearLayout3, view2, view3, listRecyclerView, fontTextView6, view4);
    }

    static {
        SparseIntArray intArray = new SparseIntArray();
        dialogViewIds = intArray;
        intArray.put(ViewIds.wmc_dialog_width_force, 1);
        dialogViewIds.put(ViewIds.wmc_dialog_title, 2);
        dialogViewIds.put(ViewIds.wmc_dialog_no_title_margin, 3);
        dialogViewIds.put(ViewIds.wmc_dialog_message_scroll_view, 4);
        dialogViewIds.put(ViewIds.wmc_dialog_message_container, 5);
        dialogViewIds.put(ViewIds.wmc_dialog_message, 6);
        dialogViewIds.put(ViewIds.wmc_dialog_options, 7);
        dialogViewIds.put(ViewIds.wmc_dialog_no_action_margin, 8);
        dialogViewIds.put(ViewIds.wmc_dialog_actions_container, 9);
        dialogViewIds.put(ViewIds.wmc_dialog_action_negative, 10);
        dialogViewIds.put(ViewIds.wmc_dialog_action_neutral, 11);
        dialogViewIds.put(ViewIds.wmc_dialog_action_positive, 12);
        dialogViewIds.put(ViewIds.wmc_dialog_action_destructive, 13);
    }
}
