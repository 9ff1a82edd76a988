/*
 * Text item adapter for MMS content. View type 0 uses the subject layout, type 2 the paragraph
 * layout, and any other type throws.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.LayoutRes;

import com.lanretix.android.cmail.R;

public final class MmsContentAdapter extends TextItemAdapter {
    @Override
    public final int getTopMarginRes(int i) {
        Integer valueOf;
        // A subject item gets the normal top margin only at position 0, and any other item only at
        // position 1. Example: for [subject, paragraph, paragraph], positions 0 and 1 get the
        // margin and position 2 gets none.
        if (getItemViewType(i) == 0 ? i == 0 : i == 1) {
            valueOf = Integer.valueOf(R.dimen.margin_normal);
        } else {
            valueOf = null;
        }
        return valueOf != null ? valueOf.intValue() : R.dimen.no_dimension;
    }

    @Override
    @SuppressLint({"SwitchIntDef"})
    @LayoutRes
    public final int getLayoutResId(int i) {
        if (i == 0) {
            return R.layout.mms_content_text_subject_item;
        }
        if (i == 2) {
            return R.layout.mms_content_text_paragraph_item;
        }
        throw new IllegalArgumentException(StringFormatter.format(i, "Argument viewType has the incorrect value. viewType="));
    }
}
