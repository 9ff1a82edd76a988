/*
 * Click handler that hides a sketch fragment's colour row and shows its colour picker.
 */
package unnamed;

import android.view.View;

public final class ToggleVisibilityClickListener implements View.OnClickListener
{
    public final SketchFragment owner;

    public ToggleVisibilityClickListener(SketchFragment fragment) {this.owner = fragment;}

    @Override
    public final void onClick(View view)
    {SketchFragment fragment = this.owner;
        // 8 is View.GONE and 0 is View.VISIBLE, so the two views swap visibility.
        fragment.binding.sketchColor1.getRoot().setVisibility(8);
        fragment.binding.sketchPicker.getRoot().setVisibility(0);
    }
}
