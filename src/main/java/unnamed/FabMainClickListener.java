package unnamed;

import android.view.View;

import com.lanretix.android.cmail.components.fab.CustomFabContainer;

/**
 * Click on the main fab of a CustomFabContainer: a fab with options opens or closes its menu; a
 * fab without options runs the click listener of the container's state.
 */
public final class FabMainClickListener implements View.OnClickListener {
    public final CustomFabContainer container;

    public FabMainClickListener(CustomFabContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        ComposerState params = container.getParams();
        if (params == null) {
            return;
        }
        if (!params.items.isEmpty()) {
            if (container.expanded) {
                container.collapse(null);
            } else {
                container.expand();
            }
        } else if (params.listener != null) {
            params.listener.onClick(view);
        }
    }
}
