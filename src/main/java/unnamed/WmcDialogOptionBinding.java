/*
 * Abstract data binding that exposes the views of one dialog option row as non-null final fields,
 * set once by the constructor for subclasses to use.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class WmcDialogOptionBinding extends ViewDataBinding
{
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final FontTextView title;

    @NonNull
    public final FontCheckBox checkBox;

    @NonNull
    public final ProgressWheel progress;

    @NonNull
    public final FontTextView subtitle;

    @NonNull
    public final FontTextView description;

    /**
     * Parameters come in a different order than the fields are declared (title before icon,
     * progress before frame), so callers must pass views by this signature, not by field order.
     */
    public WmcDialogOptionBinding(Object c, View root, RelativeLayout container, FontTextView title,
                            AppCompatImageView icon, ProgressWheel progress, FrameLayout frame,
                            FontTextView subtitle, FontCheckBox checkBox, FontTextView description)
    {
        // Passes zero as the local field count, so this binding observes no observable fields.
        super(c, root, 0);
        this.container = container;
        this.title = title;
        this.icon = icon;
        this.progress = progress;
        this.frame = frame;
        this.subtitle = subtitle;
        this.checkBox = checkBox;
        this.description = description;
    }
}
