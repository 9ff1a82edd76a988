/*
 * Click listener that opens a store item's screen. It asks the shared intent creator for an intent
 * built from the held item's id and title, and starts that intent from the adapter's fragment.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ActivityStartClickListener implements View.OnClickListener {
    public final StoreItemsAdapterBase owner;
    public final ActionHolder target;

    public ActivityStartClickListener(StoreItemsAdapterBase storeItemsAdapter2, ActionHolder actionHolder) {
        this.owner = storeItemsAdapter2;
        this.target = actionHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The item is read from the holder on each click, not at construction, so a holder rebound
        // to another item opens that item.
        StoreItem item = this.target.item;
        String itemId = item.id;
        String itemTitle = item.title;
        IntentCreator intentFactory = TypingNotificationHelper.getSharedInstance();
        Fragment fragment = this.owner.fragment;
        FragmentActivity activity = fragment.getActivity();
        fragment.startActivity(intentFactory.createStoreItemIntent(activity, itemId, itemTitle));
    }
}
