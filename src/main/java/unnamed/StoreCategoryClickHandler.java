/*
 * Opens the store category screen when a category is bound. bindCategory reads the category's id
 * and name from a NotificationKey. It then starts StoreCategoryItemsTabNavActivity from the host
 * fragment, passing both as extras together with a show-as-dialog flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.store.ui.stickersstore.categories.StoreCategoryItemsTabNavActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class StoreCategoryClickHandler extends StoreCategoryAdapter<StoreListFragment2> {
    public StoreCategoryClickHandler(StoreListFragment2 storeListFragment) {
        super(storeListFragment);
    }

    @Override
    public final void bindCategory(@NonNull NotificationKey notificationKey) {
        String publicId = notificationKey.label;
        String categoryName = notificationKey.secondary;
        // A missing id is reported as an assertion but does not stop the flow; the screen still
        // opens, with an empty id string.
        if (publicId == null) {
            UiLog.reportAssertException(new RuntimeException(TextHelper.concat("Store item category ", categoryName, " has an invalid publicID")));
            publicId = "";
        }
        IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
        Fragment fragment = this.host;
        Context context = fragment.getContext();
        Intent intent = new Intent(context, StoreCategoryItemsTabNavActivity.class);
        // The dialog flag is true only when DeviceUtils reports a tablet.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_PUBLIC_ID", publicId);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME", categoryName);
        fragment.startActivity(intent);
    }
}
