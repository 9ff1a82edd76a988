package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * View binding for the backup settings screen (backup_settings_fragment): the chats row with its
 * size text and switch, the blocked-threads check box, the threads row and the restore row. The
 * progress button of the same layout is bound by ProgressButtonBinding.
 */
public final class BackupSettingsBinding implements ViewBinding {

    @NonNull public final RelativeLayout root;

    @NonNull public final CustomToolbar toolbar;

    @NonNull public final RelativeLayout chatsRow;

    @NonNull public final SwitchCompat chatsSwitch;

    @NonNull public final FontTextView sizeText;

    @NonNull public final FontCheckBox checkBox;

    @NonNull public final RelativeLayout threadsRow;

    @NonNull public final FontTextView threadsSubtitle;

    @NonNull public final RelativeLayout restoreRow;

    public BackupSettingsBinding(@NonNull RelativeLayout root, @NonNull CustomToolbar toolbar, @NonNull RelativeLayout chatsRow, @NonNull SwitchCompat chatsSwitch, @NonNull FontTextView sizeText, @NonNull FontCheckBox checkBox, @NonNull RelativeLayout threadsRow, @NonNull FontTextView threadsSubtitle, @NonNull RelativeLayout restoreRow) {
        this.root = root;
        this.toolbar = toolbar;
        this.chatsRow = chatsRow;
        this.chatsSwitch = chatsSwitch;
        this.sizeText = sizeText;
        this.checkBox = checkBox;
        this.threadsRow = threadsRow;
        this.threadsSubtitle = threadsSubtitle;
        this.restoreRow = restoreRow;
    }

    /**
     * Looks up the children in order; id holds the child being looked up, so the exception names
     * the first missing view.
     */
    @NonNull
    public static BackupSettingsBinding bind(@NonNull View view) {
        int id = R.id.toolbar;
        CustomToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.rl_chats_row;
            RelativeLayout chatsRow = ViewBindings.findChildViewById(view, id);
            if (chatsRow != null) {
                id = R.id.sw_chats;
                SwitchCompat chatsSwitch = ViewBindings.findChildViewById(view, id);
                if (chatsSwitch != null) {
                    id = R.id.tv_size;
                    FontTextView sizeText = ViewBindings.findChildViewById(view, id);
                    if (sizeText != null) {
                        id = R.id.cb_include_blocked;
                        FontCheckBox checkBox = ViewBindings.findChildViewById(view, id);
                        if (checkBox != null) {
                            id = R.id.rl_threads_row;
                            RelativeLayout threadsRow = ViewBindings.findChildViewById(view, id);
                            if (threadsRow != null) {
                                id = R.id.tv_threads_subtitle;
                                FontTextView threadsSubtitle = ViewBindings.findChildViewById(view, id);
                                if (threadsSubtitle != null) {
                                    id = R.id.rl_restore_row;
                                    RelativeLayout restoreRow = ViewBindings.findChildViewById(view, id);
                                    if (restoreRow != null) {
                                        // The cast throws if the layout root is not a RelativeLayout.
                                        return new BackupSettingsBinding((RelativeLayout) view, toolbar, chatsRow, chatsSwitch, sizeText, checkBox, threadsRow, threadsSubtitle, restoreRow);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
