/*
 * Shows a list of chatbots to pick from. The list can be narrowed to one store category. When no
 * category is set, a QR-scan action is pinned at the top of the list. The category comes from
 * saved state, or from the launching intent when both category extras are present, and onResume
 * applies it to the toolbar once. Page requests go to the presenter cast to IdFilter, with the
 * page number shifted to account for the QR row. The filter menu item opens the categories
 * activity, and the search item expands the toolbar's action view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.store.ui.chatbots.categories.ChatbotsCategoriesActivity;

public final class ChatbotCategoryPickerFragment extends ChatbotListFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Sentinel meaning no category filter. While it holds, loadChatbotPage passes null as the
     * category and addQrScanItem may show the QR row.
     */
    public String filterCategoryId = "CHATBOT_ALL_CATEGORIES_ID";
    public String categoryName = "";
    /**
     * Set when onActivityCreated reads a category from the intent. onResume clears it, so the
     * toolbar changes tied to that category are applied a single time.
     */
    public boolean categoryFromIntent = false;

    @Override
    public final void addQrScanItem() {
        // The QR row is shown only when chatbots are available and no category filter is active.
        boolean showQrOption = ServiceFeatures.isChatbotAvailable() && "CHATBOT_ALL_CATEGORIES_ID".equals(this.filterCategoryId);
        String title = getString(R.string.chatbot_picker_qr_scan);

        int iconResId = AttributeManager.INSTANCE.getResourceId(R.attr.chatBotChatScanQrCodeIcon);
        ActionItem qrScanItem = new ActionItem();
        qrScanItem.iconResId = iconResId;
        qrScanItem.title = title;
        if (showQrOption) {
            StoreItemsAdapterBase<?> listAdapter = this.adapter;
            // contains compares with equals. If a matching entry is already in the list, it is
            // replaced at position 0 instead of being inserted a second time.
            if (listAdapter.items.contains(qrScanItem)) {
                listAdapter.setItemAt(qrScanItem, 0);
            } else {
                listAdapter.items.add(0, qrScanItem);
                listAdapter.notifyItemInsertedSafely(0);
            }
        } else {
            // When the row must not be shown, the freshly built item is used to find and remove
            // any existing entry.
            this.adapter.removeItem(qrScanItem);
        }
    }

    @Override
    public final void loadChatbotPage(int page) {
        // The QR scan entry at the top of the list is not part of the paged results
        if (page > 0 && this.adapter.getItemViewType(0) == 8) {
            // Example: with the QR row at index 0, a request for page 2 becomes page 1. Page 0 is
            // never shifted, so the page cannot go negative.
            page--;
        }
        // The all-categories sentinel becomes a null category, so the presenter searches without a
        // filter. Each page holds 20 items.
        if ("CHATBOT_ALL_CATEGORIES_ID".equals(filterCategoryId)) {
            ((IdFilter) presenter).searchItems(page, 20, searchQuery, null);
        } else {
            ((IdFilter) presenter).searchItems(page, 20, searchQuery, filterCategoryId);
        }
    }

    @Override
    public final void setupToolbar() {
        toolbar.inflateMenu(R.menu.chatbot_picker_menu);
        toolbar.setTitle(R.string.bots_and_brands_store);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setBackAction(0, new PickerBackClickListener(this));

        // Search is hidden when chatbots are unavailable. Filtering is hidden below when the
        // remote config lists no store categories.
        if (!ServiceFeatures.isChatbotAvailable()) {
            toolbar.setMenuItemVisibility(R.id.action_search, false);
        }

        if (RemoteConfig.instance.getStringList("/application/serviceproviderext/chatbot/storecategories").isEmpty()) {
            toolbar.setMenuItemVisibility(R.id.action_filter, false);
        }
    }

    @Override
    public final void attachListeners() {
        toolbar.setupSearch(getActivity(), true, this, this);
    }

    @Override
    public final void createAdapter() {
        BotPickerAdapter pickerAdapter = new BotPickerAdapter(this, false, true);
        adapter = pickerAdapter;
        recyclerView.setAdapter(pickerAdapter);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the filter after recreation. The intent check below runs afterwards, so intent
        // extras override the saved value.
        if (savedInstanceState != null) {
            filterCategoryId = savedInstanceState.getString(SAVED_INSTANCE_FILTERING_CATEGORY_ID, "CHATBOT_ALL_CATEGORIES_ID");
        }

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Both extras must be present. With only one of them, the filter and the name keep
            // their current values.
            if (intent.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME") && intent.hasExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_ID")) {
                categoryFromIntent = true;
                categoryName = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME");
                filterCategoryId = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_ID");
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Clicks that arrive after the fragment is no longer alive are logged and reported as
        // unhandled by returning false.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            item.expandActionView();
            return true;
        }
        if (itemId == R.id.action_filter) {
            // Without a context the activity cannot be started, but the click is still reported as
            // handled.
            if (getContext() != null) {
                TypingNotificationHelper.getSharedInstance();
                Context context = getContext();
                startActivity(new Intent(context, ChatbotsCategoriesActivity.class));
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (categoryFromIntent) {
            categoryFromIntent = false;
            toolbar.collapseSearchAction();
            // An all-categories filter leaves the subtitle empty. The filter action is hidden
            // because the category was supplied by the intent.
            toolbar.setSubtitle(filterCategoryId.equals("CHATBOT_ALL_CATEGORIES_ID") ? "" : categoryName);
            toolbar.setMenuItemVisibility(R.id.action_filter, false);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the active category so onActivityCreated can restore it after recreation.
        outState.putString(SAVED_INSTANCE_FILTERING_CATEGORY_ID, filterCategoryId);
        super.onSaveInstanceState(outState);
    }

    private static final String SAVED_INSTANCE_FILTERING_CATEGORY_ID = "SAVED_INSTANCE_FILTERING_CATEGORY_ID";
}
