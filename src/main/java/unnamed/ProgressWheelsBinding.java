/*
 * View binding over two progress wheels supplied by the caller; the first wheel also serves as the
 * root view that getRoot returns.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.ProgressWheel;

public final class ProgressWheelsBinding implements ViewBinding {

    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final ProgressWheel secondaryProgressWheel;

    public ProgressWheelsBinding(@NonNull final ProgressWheel progressWheel,
                                 @NonNull final ProgressWheel secondaryProgressWheel) {
        this.progressWheel = progressWheel;
        this.secondaryProgressWheel = secondaryProgressWheel;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.progressWheel;
    }

}
