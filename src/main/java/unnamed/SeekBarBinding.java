/*
 * Data binding base class for a row with an icon, a seek bar and a font text label. The generated
 * subclass supplies the views, and the fields expose them for direct access.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class SeekBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final FontTextView label;

    public SeekBarBinding(Object bindingComponent, View view, ImageView icon,
                          SeekBar seekBar, FontTextView label) {
        // Zero observable local fields are tracked by this binding.
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.seekBar = seekBar;
        this.label = label;
    }
}
