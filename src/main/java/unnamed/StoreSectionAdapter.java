/*
 * Store section list whose rows use a BaseBotAdapter with images and show-all both off. Tapping a
 * section's see-all opens ChatbotsCatalogLabelActivity for that section's label. The activity is
 * shown as a dialog on tablets and is given an empty item id. Afterwards an analytics event is
 * reported for some labels only.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.store.ui.chatbots.catalog.ChatbotsCatalogLabelActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

/**
 * Adapter with sections for store sections
 */
public final class StoreSectionAdapter extends StickerSectionAdapter<StoreListFragment2> {
	@Override
	public final StoreItemsAdapterBase createItemAdapter() {
		// Both flags false: no images, and not showing all items.
		return new BaseBotAdapter(fragment, false, false);
	}

	@Override
	public final void onSeeAllClicked(ContactGroup section) {
		IntentCreator navigator = TypingNotificationHelper.getSharedInstance();
		Fragment fragment = this.fragment;
		Context context = fragment.getContext();
		String label = section.address;
		navigator.getClass();
		Intent intent = new Intent(context, ChatbotsCatalogLabelActivity.class);
		// The dialog flag follows whether the device is a tablet.
		intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
		// The section's address is used as the catalog label.
		intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL", label);
		intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID", "");
		fragment.startActivity(intent);

		String sectionLabel = section.address;
		int sectionIndex;

		// Switch on the section label to determine the corresponding event
		switch (sectionLabel) {
			case "new":
				sectionIndex = 5;
				break;
			case "bots_recommended":
				sectionIndex = 1;
				break;
			case "stickers_recommended":
				sectionIndex = 6;
				break;
			case "top":
				sectionIndex = 0;
				break;
			case "recommended":
				sectionIndex = 2;
				break;
			case "featured":
				sectionIndex = 3;
				break;
			case "free":
				sectionIndex = 4;
				break;
			default:
				sectionIndex = -1;
				break;
		}

		// Report appropriate events based on the determined section
		if (sectionIndex == 0) {
			AdjustManager.reportEvent("EVENT_CHATBOT_SEE_ALL_FROM_TOP_SCREEN_IS_OPENED");
		}
		else if (sectionIndex == 1 || sectionIndex == 2) {
			AdjustManager.reportEvent("EVENT_CHATBOT_SEE_ALL_RECOMMENDED_SECTION_TAPPED");
		}
	}

	public StoreSectionAdapter(StoreListFragment2 fragment) {
		super(fragment);
	}
}
