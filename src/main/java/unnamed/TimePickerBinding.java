/*
 * Data-binding class that exposes one TimePicker from its layout and registers no observable local
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimePickerBinding extends ViewDataBinding {
  @NonNull public final TimePicker timePicker;
  public TimePickerBinding(Object bindingComponent, View root, TimePicker timePicker) {
    super(bindingComponent, root, 0);
    this.timePicker = timePicker;
  }
}
