/*
 * Data binding for a dialog layout with title, message, option list and up to four action buttons.
 * The constructor stores the view references, and the static viewsWithIds table maps layout view
 * ids to index numbers. executeBindings applies nothing beyond clearing dirtyFlags, so the binding
 * state comes down to that flag. invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class WmcDialogBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds;

    /**
     * Starts at 0, so nothing is pending until invalidateAll sets 1. It is a long, whose plain
     * reads and writes Java doesn't make atomic, so the same monitor guards every access.
     */
    public long dirtyFlags;

    @NonNull public final FontTextView destructiveButton;
    @NonNull public final FontTextView negativeButton;
    @NonNull public final FontTextView neutralButton;
    @NonNull public final FontTextView positiveButton;
    @NonNull public final LinearLayout actionsContainer;
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final FontTextView messageText;
    @NonNull public final LinearLayout messageContainer;
    /** wmc_dialog_no_action_margin */
    @NonNull public final View optionsDivider;
    /** wmc_dialog_no_title_margin */
    @NonNull public final View messageDivider;
    @NonNull public final ListRecyclerView optionsList;
    @NonNull public final FontTextView titleText;
    /** wmc_dialog_width_force */
    @NonNull public final View progressDivider;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind is called after the lock is released, so the framework's scheduling runs
        // without this monitor held.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    /**
     * Parameters arrive in a different order from the indexes below: buttons first, title near the
     * end.
     */
    public WmcDialogBinding(Object object, View view, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3, FontTextView fontTextView4, LinearLayout linearLayout, LinearLayout linearLayout2, FontTextView fontTextView5, LinearLayout linearLayout3, View view2, View view3, ListRecyclerView listRecyclerView, FontTextView fontTextView6, View view4) {
        // super gets 0 observed local fields, which is why onFieldChange never reacts to a change.
        super(object, view, 0);
        this.destructiveButton = fontTextView;
        this.negativeButton = fontTextView2;
        this.neutralButton = fontTextView3;
        this.positiveButton = fontTextView4;
        this.actionsContainer = linearLayout;
        this.rootLayout = linearLayout2;
        this.messageText = fontTextView5;
        this.messageContainer = linearLayout3;
        this.optionsDivider = view2;
        this.messageDivider = view3;
        this.optionsList = listRecyclerView;
        this.titleText = fontTextView6;
        this.progressDivider = view4;
    }

    static {
        // Thirteen ids get indexes 1 to 13; the message scroll view has an index but no field in
        // this class.
        SparseIntArray intArray = new SparseIntArray();
        viewsWithIds = intArray;
        intArray.put(ViewIds.wmc_dialog_width_force, 1);
        viewsWithIds.put(ViewIds.wmc_dialog_title, 2);
        viewsWithIds.put(ViewIds.wmc_dialog_no_title_margin, 3);
        viewsWithIds.put(ViewIds.wmc_dialog_message_scroll_view, 4);
        viewsWithIds.put(ViewIds.wmc_dialog_message_container, 5);
        viewsWithIds.put(ViewIds.wmc_dialog_message, 6);
        viewsWithIds.put(ViewIds.wmc_dialog_options, 7);
        viewsWithIds.put(ViewIds.wmc_dialog_no_action_margin, 8);
        viewsWithIds.put(ViewIds.wmc_dialog_actions_container, 9);
        viewsWithIds.put(ViewIds.wmc_dialog_action_negative, 10);
        viewsWithIds.put(ViewIds.wmc_dialog_action_neutral, 11);
        viewsWithIds.put(ViewIds.wmc_dialog_action_positive, 12);
        viewsWithIds.put(ViewIds.wmc_dialog_action_destructive, 13);
    }
}
