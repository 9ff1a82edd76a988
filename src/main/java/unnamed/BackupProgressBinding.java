package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * View binding of the backup progress screen: toolbar, progress wheel and done button.
 */
public final class BackupProgressBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final ProgressWheel pwProgress;
    @NonNull
    public final FontButton btnDone;
    /**
     * Status text under the wheel; the backup screen names it statusText, the restore screen
     * actionText.
     */
    @NonNull
    public final FontTextView statusText;
    @NonNull
    public final FontTextView actionText;

    public BackupProgressBinding(@NonNull View rootView, @NonNull CustomToolbar toolbar,
            @NonNull ProgressWheel pwProgress, @NonNull FontButton btnDone, @NonNull FontTextView statusText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pwProgress = pwProgress;
        this.btnDone = btnDone;
        this.statusText = statusText;
        this.actionText = statusText;
    }

    @NonNull
    public static BackupProgressBinding bind(@NonNull View root) {
        return new BackupProgressBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.pw_progress),
                root.findViewById(R.id.btn_done), root.findViewById(R.id.tv_status_text));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
