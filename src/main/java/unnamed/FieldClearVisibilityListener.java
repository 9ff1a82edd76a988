package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.calmetra.wmc.uicomponents.font.FontEditTextClear;

/**
 * Set on a field row's text: names the container and the row, so a cleared row can be removed
 * (ClearTextWatcher).
 */
public final class FieldClearVisibilityListener implements FontEditTextClear.ClearVisibilityListener {
    public final ViewGroup container;
    public final View fieldView;

    public FieldClearVisibilityListener(ViewGroup container, View fieldView) {
        this.container = container;
        this.fieldView = fieldView;
    }
}
