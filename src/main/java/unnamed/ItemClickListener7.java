/*
 * Forwards a view click to the binder's callback as onPackageItemClick, passing the item captured
 * at construction rather than anything read from the clicked view.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener7 implements View.OnClickListener {
    public final PackageItemBinder binder;
    public final ActionHolder item;

    public ItemClickListener7(PackageItemBinder binder, ActionHolder packageItem) {
        this.binder = binder;
        this.item = packageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.binder.callback.onPackageItemClick(this.item);
    }
}
