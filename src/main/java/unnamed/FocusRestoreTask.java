package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.presence.fieldview.FieldViewBase;
import com.lanretix.android.cmail.presence.fieldview.FieldViewContainer;

/**
 * Posted by MyProfileOtherInformationFragment once its rows exist: selects the saved types in the
 * trailing blank phone and e-mail rows and gives focus to the saved entry, counted over the phone
 * rows, then the e-mail rows, then the company field.
 */
public final class FocusRestoreTask implements Runnable {
    public final MyProfileOtherInformationFragment fragment;
    public final int focusedEntry;
    public final int[] spinnerSelectedIndexes;
    /**
     * The caller's task kind; 1, this restore, is the only one.
     */
    public final int kind;

    public FocusRestoreTask(MyProfileOtherInformationFragment fragment, int focusedEntry, int[] spinnerSelectedIndexes, int kind) {
        this.fragment = fragment;
        this.focusedEntry = focusedEntry;
        this.spinnerSelectedIndexes = spinnerSelectedIndexes;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        FieldViewContainer phones = view.findViewById(R.id.mf_phone);
        FieldViewContainer emails = view.findViewById(R.id.mf_email);
        ((FieldViewBase) phones.getChildAt(phones.getChildCount() - 1)).getSpinner().setSelection(spinnerSelectedIndexes[0]);
        ((FieldViewBase) emails.getChildAt(emails.getChildCount() - 1)).getSpinner().setSelection(spinnerSelectedIndexes[1]);
        int index = focusedEntry;
        if (index < phones.getChildCount()) {
            ((FieldViewBase) phones.getChildAt(index)).getClearEditText().requestFocus();
        } else if (index - phones.getChildCount() < emails.getChildCount()) {
            ((FieldViewBase) emails.getChildAt(index - phones.getChildCount())).getClearEditText().requestFocus();
        } else {
            view.findViewById(R.id.et_company).requestFocus();
        }
    }
}
