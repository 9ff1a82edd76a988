package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * View binding of one conversation row in the backup thread selection.
 */
public final class BackupThreadsRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FontCheckBox cbEntry;
    @NonNull
    public final ImageView ivContactPicture;
    @NonNull
    public final ImageView ivHiddenIcon;
    @NonNull
    public final FontTextView tvSubtitle;
    @NonNull
    public final FontTextView tvTitle;

    public BackupThreadsRowBinding(@NonNull RelativeLayout rootView, @NonNull FontCheckBox cbEntry,
            @NonNull ImageView ivContactPicture, @NonNull ImageView ivHiddenIcon, @NonNull FontTextView tvSubtitle,
            @NonNull FontTextView tvTitle) {
        this.rootView = rootView;
        this.cbEntry = cbEntry;
        this.ivContactPicture = ivContactPicture;
        this.ivHiddenIcon = ivHiddenIcon;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
