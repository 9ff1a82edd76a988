package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * View binding of the passcode screen: toolbar, info text, digit indicators, progress and keypad.
 */
public final class PasscodeFragmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final FontTextView infoText;
    @NonNull
    public final LinearLayout digitContainer;
    @NonNull
    public final ProgressBar progressView;
    /** Rows of number keys; each key carries its digit as tag. */
    @NonNull
    public final LinearLayout keyboard;
    @NonNull
    public final ImageView deleteView;
    @NonNull
    public final ImageView extraActionView;

    public PasscodeFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.infoText = rootView.findViewById(R.id.tv_passcode_info);
        this.digitContainer = rootView.findViewById(R.id.ll_passcode_indicators);
        this.progressView = rootView.findViewById(R.id.pb_passcode_progress);
        this.keyboard = rootView.findViewById(R.id.ll_passcode_keyboard);
        this.deleteView = rootView.findViewById(R.id.iv_passcode_delete);
        this.extraActionView = rootView.findViewById(R.id.iv_passcode_extra);
    }

    @NonNull
    public static PasscodeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return new PasscodeFragmentBinding(inflater.inflate(R.layout.passcode_fragment, parent, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
