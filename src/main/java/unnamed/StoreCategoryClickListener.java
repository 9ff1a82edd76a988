/*
 * Click listener that hands its fixed item to the adapter's bindCategory on every click, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

public final class StoreCategoryClickListener implements View.OnClickListener {
    public final StoreCategoryAdapter owner;
    public final NotificationKey item;

    public StoreCategoryClickListener (StoreCategoryAdapter subcategoryAdapter, NotificationKey subcategory) {
        this.owner = subcategoryAdapter;
        this.item = subcategory;
    }

    @Override
    public final void onClick(View view) {
        owner.bindCategory(this.item);
    }

}
