package unnamed;

import android.view.View;

/**
 * Back button of the sticker list of a sketch: it returns to the category grid.
 */
public final class BackToCategoriesListener implements View.OnClickListener {
    public final SketchFragment sketchFragment;

    public BackToCategoriesListener(SketchFragment sketchFragment) {
        this.sketchFragment = sketchFragment;
    }

    @Override
    public void onClick(View view) {
        // The reverse of showQuickShareItems: the sticker list and this button go, the grid comes back.
        sketchFragment.toolboxManager.setToolboxVisibility(8, sketchFragment.binding.sketchColor6.getRoot());
        sketchFragment.toolboxManager.setToolboxVisibility(0, sketchFragment.binding.sketchColor5.getRoot());
        sketchFragment.binding.sketchColor6.backButton.setVisibility(View.GONE);
    }
}
