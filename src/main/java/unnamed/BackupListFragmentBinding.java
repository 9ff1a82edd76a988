package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * View binding of the backup list screen: the included toolbar, the list, the row that opens a
 * local backup file and the empty state.
 */
public final class BackupListFragmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final RecyclerView contentRecyclerView;
    @NonNull
    public final View restoreLocalBackupRow;
    @NonNull
    public final EmptyState emptyState;

    public BackupListFragmentBinding(@NonNull View rootView, @NonNull ToolbarBinding toolbarBinding,
            @NonNull RecyclerView contentRecyclerView, @NonNull View restoreLocalBackupRow,
            @NonNull EmptyState emptyState) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.contentRecyclerView = contentRecyclerView;
        this.restoreLocalBackupRow = restoreLocalBackupRow;
        this.emptyState = emptyState;
    }

    @NonNull
    public static BackupListFragmentBinding bind(@NonNull View root) {
        return new BackupListFragmentBinding(root, ToolbarBinding.bind(root.findViewById(R.id.toolbar_binding)),
                root.findViewById(R.id.content_recycler_view), root.findViewById(R.id.restore_local_backup_row),
                EmptyState.bind(root.findViewById(R.id.empty_state)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The included empty state: a message, the group shown when nothing was found, and the
     * progress bar shown while searching.
     */
    public static final class EmptyState implements ViewBinding {
        @NonNull
        public final View rootView;
        @NonNull
        public final TextView messageText;
        @NonNull
        public final View noBackupsGroup;
        @NonNull
        public final ProgressBar progressBar;

        public EmptyState(@NonNull View rootView, @NonNull TextView messageText, @NonNull View noBackupsGroup,
                @NonNull ProgressBar progressBar) {
            this.rootView = rootView;
            this.messageText = messageText;
            this.noBackupsGroup = noBackupsGroup;
            this.progressBar = progressBar;
        }

        @NonNull
        public static EmptyState bind(@NonNull View root) {
            return new EmptyState(root, root.findViewById(R.id.message_text), root.findViewById(R.id.no_backups_group),
                    root.findViewById(R.id.progress_bar));
        }

        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    }
}
