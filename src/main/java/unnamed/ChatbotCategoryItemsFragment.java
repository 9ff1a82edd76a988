/*
 * Shows the bots of one store category as a paged list, with a toolbar for search and QR scanning.
 * The presenter is an IdFilter, and each method that reads this.presenter casts it to that type.
 * While the fragment is resumed, the presenter is registered with the chatbot API for category
 * results and its categoryItemsListener points at this fragment; onPause undoes both before the
 * superclass pauses. loadItems either returns cached bots or starts a download and returns null,
 * and fetchItems asks for later pages by offset.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;

public final class ChatbotCategoryItemsFragment extends PagedListFragment implements Toolbar.OnMenuItemClickListener, VCardActionCallback {

    /**
     * The casts to IdFilter in onResume, onPause, loadItems and fetchItems depend on this
     * presenter type.
     */
    @Override
    public final Presenter createPresenter() {
        return new IdFilter();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatbot_category_items_fragment, container, false);
    }

    @Override
    public final void setupViews() {
        super.setupViews();

        // The same instance goes into the inherited adapter field and onto the recycler view.
        BaseBotAdapter preferenceStorageModule = new BaseBotAdapter(this, false, true);
        adapter = preferenceStorageModule;

        recyclerView.setAdapter(preferenceStorageModule);

        CustomToolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        toolbar.inflateMenu(R.menu.chatbot_store_categories_menu);
        // Search and QR code actions appear only while the chatbot service is available, checked
        // once when the views are set up.
        toolbar.setMenuItemVisibility(R.id.action_search, ServiceFeatures.isChatbotAvailable());
        toolbar.setMenuItemVisibility(R.id.action_qr_code, ServiceFeatures.isChatbotAvailable());
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setBackAction(0, new ActionClickListener12(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();

        IdFilter presenter = (IdFilter) this.presenter;

        // Setting the listener and registering the presenter both happen under categoryLock, so
        // other code taking the same lock never sees one step without the other.
        synchronized (presenter.categoryLock) {
            presenter.categoryItemsListener = this;
            ChatbotsManager.getInstance().mChatbotApi.addChatbotsFromCategoryListener(presenter);
        }

        ChatbotsManager.getInstance().addChatbotListener(this);
    }

    @Override
    public final void onPause() {
        IdFilter presenter = (IdFilter) this.presenter;

        synchronized (presenter.categoryLock) {
            // Unregistering comes first, then the listener is cleared, both under the same lock as
            // in onResume.
            ChatbotsManager.getInstance().mChatbotApi.removeChatbotsFromCategoryListener(presenter);
            presenter.categoryItemsListener = null;
        }

        ChatbotsManager.getInstance().removeChatbotListener(this);

        super.onPause();
    }

    @Override
    public final boolean onMenuItemClick(@NonNull MenuItem item) {
        // Clicks arriving after the fragment is gone return false without starting an activity.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(TypingNotificationHelper.getSharedInstance().createChatbotsSearchIntent(getContext()));
            return true;
        } else if (id == R.id.action_qr_code) {
            startActivity(TypingNotificationHelper.getSharedInstance().createScanBotQrIntent(getContext()));
            return true;
        }
        return false;
    }

    @Override
    public final int getPageSize() {
        int defaultSize = ToolbarDimens.defaultSize;
        // Fixed at 20, the same limit that loadItems and fetchItems pass to the download calls.
        return 20;
    }

    @Override
    public final ArrayList loadItems(boolean forceRefresh) {
        IdFilter presenter = (IdFilter) this.presenter;
        String categoryId = this.categoryId;
        int defaultSize = ToolbarDimens.defaultSize;
        presenter.getClass();

        UiLog.debug("ChatbotsStoreController", "getItemsFromCategory", "categoryId = " + categoryId + "; limit = 20; forceRefresh = " + forceRefresh);

        ArrayList list = null;

        // Three cases: forceRefresh downloads the first 20 bots with the last flag true; an empty
        // cache downloads them with the flag false; otherwise the cached bots go through
        // filterNonBlacklisted and are returned.
        if (forceRefresh) {
            UiLog.debug("ChatbotsStoreController", "getItemsFromCategory", "requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadChatbotsFromCategory(categoryId, 20, 0, true);
        } else if (ChatbotsManager.getInstance().mChatbotApi.getChatbotsFromCategory(categoryId) == null) {
            UiLog.debug("ChatbotsStoreController", "getItemsFromCategory", "no cached chatbot found, requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadChatbotsFromCategory(categoryId, 20, 0, false);
        } else {
            list = ChatbotsUtils.filterNonBlacklisted(ChatbotsManager.getInstance().mChatbotApi.getChatbotsFromCategory(categoryId));
            UiLog.debug("ChatbotsStoreController", "getItemsFromCategory", "returning " + list.size() + " cached bots from category " + categoryId);
        }

        // Null is returned whenever a download was started instead of a cache read.
        return list != null ? StickerStoreItemMapper.toItems(list) : null;
    }

    @Override
    public final int getSizeLimit() {
        return ToolbarDimens.size;
    }

    @Override
    public final void fetchItems(int skip) {
        IdFilter presenter = (IdFilter) this.presenter;
        String categoryId = this.categoryId;
        int defaultSize = ToolbarDimens.defaultSize;
        presenter.getClass();
        UiLog.debug("ChatbotsStoreController", "fetchItemsFromCategory", "categoryId = " + categoryId + "; offset = " + skip + "; limit = 20");

        // The offset is the skip count and the limit stays 20, so skip 40 requests up to 20 bots
        // starting at offset 40.
        ChatbotsManager.getInstance().mChatbotApi.downloadChatbotsFromCategory(categoryId, 20, skip, false);
    }

    @Override
    public final void onError(int code, @NonNull String uri) {
        // The uri string serves as the bot id for the lookup, and that bot's item is rebuilt with
        // the error code and replaced through updateItem.
        updateItem(StickerStoreItemMapper.toItem(ChatbotsUtils.getChatbotById(uri, false), code));
    }

    @Override
    public final void onFileSaved(@NonNull String serviceId, boolean overwritten) {
        // As in the other chatbot store lists, a set flag shows the unsubscribe-failed dialog for
        // the bot, posted to the UI thread.
        if (!overwritten) {
            return;
        }
        postOnUi(() -> ChatbotsUtils.showUnsubscribeFailedDialog(this, serviceId));
    }

    @Override
    public final void onFileDeleted(@NonNull String serviceId, boolean forceRefresh) {
        // ignored
    }
}
