package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontButton;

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

    public BackupProgressBinding(@NonNull View rootView, @NonNull CustomToolbar toolbar,
            @NonNull ProgressWheel pwProgress, @NonNull FontButton btnDone) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pwProgress = pwProgress;
        this.btnDone = btnDone;
    }

    @NonNull
    public static BackupProgressBinding bind(@NonNull View root) {
        return new BackupProgressBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.pw_progress),
                root.findViewById(R.id.btn_done));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
