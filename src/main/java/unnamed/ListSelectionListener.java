/*
 * Stores a chosen index in the sketch fragment and then refreshes its crop aspect ratio.
 */
package unnamed;

/**
 * Passes a selected index on to the sketch fragment
 */
public final class ListSelectionListener implements OnIndexSelectedListener {
    public final SketchFragment presenter;

    public ListSelectionListener(final SketchFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onIndexSelected(final int position) {
        // -1 is ignored, leaving the controller, the model and the ratio unchanged.
        if (position == -1) {
            return;
        }
        presenter.controller.pendingCropIndex = position;
        presenter.cropModel.setSelectedPosition(position);
        // Runs only after both stores hold the new position.
        presenter.updateCropAspectRatio();

    }
}
