/*
 * Click listener that holds a presenter and a view, but its onClick does nothing, so clicks on the
 * view it is set on have no effect.
 */
package unnamed;

import android.view.View;

public final class CameraToolboxClickListener implements View.OnClickListener {
    public final CallsOngoingControlFragment presenter;
    public final View view;

    public CameraToolboxClickListener(CallsOngoingControlFragment presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Nothing to do on click
    }
}
