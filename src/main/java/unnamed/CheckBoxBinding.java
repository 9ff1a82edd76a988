/*
 * Data binding holder that exposes the single checkbox view of an inflated layout.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontCheckBox;

public abstract class CheckBoxBinding extends ViewDataBinding {

    @NonNull
    public final FontCheckBox checkBox;

    public CheckBoxBinding(
            final Object dataBindingComponent,
            final View root,
            final FontCheckBox checkBox) {
        // The 0 tells the superclass that this binding tracks no observable local fields.
        super(dataBindingComponent, root, 0);
        this.checkBox = checkBox;
    }
}
