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
        sketchFragment.toolboxManager.setViewVisibility(8, sketchFragment.binding.stickersLayout.getRoot());
        sketchFragment.toolboxManager.setViewVisibility(0, sketchFragment.binding.categoriesLayout.getRoot());
        sketchFragment.binding.stickersLayout.backButton.setVisibility(View.GONE);
    }
}
