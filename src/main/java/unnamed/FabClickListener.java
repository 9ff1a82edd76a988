/*
 * Click handler that collapses a floating action button container only while the given QueryParams
 * has an owner and is active, passing a listener built from the same item for the end of the
 * animation.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.components.fab.CustomFabContainer;

public final class FabClickListener implements View.OnClickListener {

    public final CustomFabContainer container;
    public final QueryParams item;

    public FabClickListener(CustomFabContainer container, QueryParams item) {
        this.container = container;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CustomFabContainer container = this.container;
        container.getClass();
        QueryParams item = this.item;
        if (item.owner != null && item.active) {
            container.collapse(new ViewAnimationEndListener(item));
        }
    }
}
