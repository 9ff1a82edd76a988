/*
 * View binding for the progress button layout. bind looks up five child views in a fixed order and
 * builds the binding only when all exist; the wrapper and container layouts are checked but not
 * kept. The first missing view stops the search and is named in a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ProgressButtonBinding implements ViewBinding {

    @NonNull
    public final FontButton progressButton;

    @NonNull
    public final FontTextView buttonText;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final View rootView;

    /**
     * The constructor does no checks; bind is the path that verifies each view exists.
     */
    public ProgressButtonBinding(@NonNull View rootView, @NonNull FontButton fontButton, @NonNull ProgressWheel progressWheel, @NonNull FontTextView buttonText)
    {
        this.rootView = rootView;
        this.progressButton = fontButton;
        this.progressWheel = progressWheel;
        this.buttonText = buttonText;
    }

    @NonNull
    public static ProgressButtonBinding bind(@NonNull View view)
    {
        // id always holds the view currently being looked up, so after a failed lookup it names
        // the view that was missing.
        int id = R.id.btn_progress_button;
        FontButton fontButton = (FontButton) ViewBindings.findChildViewById(view, R.id.btn_progress_button);
        if (fontButton != null) {
            id = R.id.ll_wrapper;
            LinearLayout wrapper = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ll_wrapper);
            if (wrapper != null) {
                id = R.id.pw_progress;
                ProgressWheel progressWheel = (ProgressWheel)ViewBindings.findChildViewById(view, R.id.pw_progress);
                if (progressWheel != null) {
                    id = R.id.rl_progress_container;
                    RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.rl_progress_container);
                    if (relativeLayout != null) {
                        id = R.id.tv_button_text;
                        FontTextView fontTextView = (FontTextView)ViewBindings.findChildViewById(view, R.id.tv_button_text);
                        if (fontTextView != null) {
                            return new ProgressButtonBinding(view, fontButton, progressWheel, fontTextView);
                        }
                    }
                }
            }
        }
        // Example: if pw_progress is absent, id was last set to pw_progress and the message ends
        // with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the view passed to bind, under which all the fields were found.
        return this.rootView;
    }
}
