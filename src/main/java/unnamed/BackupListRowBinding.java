package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * View binding of one row of the backup list.
 */
public final class BackupListRowBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final FontTextView tvDate;
    @NonNull
    public final FontTextView tvSource;
    @NonNull
    public final FontTextView tvExpires;
    @NonNull
    public final FontTextView tvBackupType;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llBackupTypeContainer;
    @NonNull
    public final LinearLayout llExpiresContainer;
    @NonNull
    public final ProgressBar pbProgress;

    public BackupListRowBinding(@NonNull View rootView, @NonNull FontTextView tvDate, @NonNull FontTextView tvSource,
            @NonNull FontTextView tvExpires, @NonNull FontTextView tvBackupType, @NonNull LinearLayout llContainer,
            @NonNull LinearLayout llBackupTypeContainer, @NonNull LinearLayout llExpiresContainer,
            @NonNull ProgressBar pbProgress) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvSource = tvSource;
        this.tvExpires = tvExpires;
        this.tvBackupType = tvBackupType;
        this.llContainer = llContainer;
        this.llBackupTypeContainer = llBackupTypeContainer;
        this.llExpiresContainer = llExpiresContainer;
        this.pbProgress = pbProgress;
    }

    @NonNull
    public static BackupListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.backup_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackupListRowBinding bind(@NonNull View root) {
        return new BackupListRowBinding(root, root.findViewById(R.id.tv_date), root.findViewById(R.id.tv_source),
                root.findViewById(R.id.tv_expires), root.findViewById(R.id.tv_backup_type),
                root.findViewById(R.id.ll_container), root.findViewById(R.id.ll_backup_type_container),
                root.findViewById(R.id.ll_expires_container), root.findViewById(R.id.pb_progress));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
