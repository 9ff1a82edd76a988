/*
 * Bridges the chatbot API reached through ChatbotsManager to the store screens. Each screen area
 * has its own listener field and lock. A register call stores the listener and adds this object to
 * the API. The matching unregister call removes it from the API and clears the field. Callbacks
 * check the field under the same lock, filter out blacklisted bots, map the bots to store items
 * and forward them. Getters either return mapped cached data at once, or start a download and
 * return null, with the result arriving later through a callback.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;

import java.util.ArrayList;
import java.util.List;

public final class IdFilter
        implements Presenter, RawDataListener, MediaListCallbacks, StoreItemsListener,
        ResourceOperationListener, ChatbotListListener, SearchResultListener<Chatbot>,
        TransferListener
{
    /**
     * Each lock guards exactly one listener field below, so registering, unregistering and
     * callbacks for one screen area never wait on another area's lock.
     */
    public final Object chatbotLock = new Object();
    public final Object baseCatalogLock = new Object();
    public final Object categoriesLock = new Object();
    public final Object subscribedLock = new Object();
    public final Object categoryLock = new Object();
    public final Object listLock = new Object();
    public final Object searchLock = new Object();

    /**
     * Listener fields stay null until their register method runs, and return to null on
     * unregister; every callback skips forwarding while its field is null.
     */
    public ArrayListResultCallback searchListener;
    public StoreItemChangeListener chatbotChangedListener;
    public BaseCatalogListener baseCatalogListener;
    public ItemsLoadedCallback categoriesListener;
    public SubscribedListListener subscribedListListener;
    public ChatbotCategoryItemsFragment categoryItemsListener;
    public LabelListener listListener;


    /**
     * Stores the listener before subscribing this object to search results, so a result arriving
     * right after subscription already finds a target.
     */
    @Override
    public final void registerSearchListener(ArrayListResultCallback listener) {
        synchronized(this.searchLock) {
            this.searchListener = listener;
            ChatbotApi api = ChatbotsManager.getInstance().mChatbotApi;
            api.addSearchResultListener(this);
        }
    }

    /**
     * Turns a failed list request into an empty result, so the list screen can leave its loading
     * state.
     */
    @Override
    public final void onListRequestFailed(String label, final int offset) {
        synchronized(this.listLock) {
            if (this.listListener != null) {
                UiLog.debug("ChatbotsStoreController", "onListRequestFailed",
                        "label = " + label + "; offset = " + offset);

                // Offset 0 means the first page, so the screen's list is replaced and flagged as
                // failed; a later page appends nothing instead. The cast assumes the registered
                // LabelListener is a StoreListFragment.
                if (offset == 0) {
                    ((StoreListFragment) listListener).onItemsUpdated(toCatalogLabel(label), new ArrayList<>(), false);
                } else {
                    ((StoreListFragment) listListener).onItemsLoaded(toCatalogLabel(label), new ArrayList<>());
                }
            }
        }
    }

    @Override
    public final void onSearchResults(String keyword, @NonNull List<Chatbot> results) {
        synchronized(this.searchLock) {
            if (this.searchListener != null) {
                // Blacklisted bots are removed before the count is logged, so the logged number
                // matches what the screen receives.
                ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(results);

                UiLog.debug("ChatbotsStoreController", "onSearchResultSuccess",
                        "keyword = " + keyword + "; # results = " + filtered.size());

                ArrayList items = StickerStoreItemMapper.toStoreItems(filtered);
                searchListener.onListUpdated(keyword, items);
            }
        }
    }

    /**
     * Maps an API label to the catalog label the screens use, the inverse of the mapping in
     * getItemsFromLabel and fetchItemsFromLabel. For example, "TOP" gives "top". An unknown label
     * gives null, which is then passed on to the list screen.
     */
    public static String toCatalogLabel(final String label) {
        switch(label) {
            case "NEW":
                return "new";
            case "TOP":
                return "top";
            case "RECOMMENDED":
                return "bots_recommended";
            default:
                return null;
        }
    }

    /**
     * Chatbots have no install step, so this only reports the call as unsupported; subscribing
     * goes through ChatbotsManager instead.
     */
    @Override
    public final void installItem(String itemUrn) {
        SettingsChangeCallbacks.reportUnsupported("installItem. Chatbot do not support this event");
    }

    @Override
    public final void cancelItemInstall(String itemUrn) {
        SettingsChangeCallbacks.reportUnsupported("cancelItemInstall. Chatbot do not support this event");
    }

    /**
     * Reports categories as loaded with zero uncategorized accounts, an empty list and a false
     * success flag, which is the same shape onItemsLoaded uses for success with true.
     */
    @Override
    public final void onDataChanged() {
        synchronized(this.categoriesLock) {
            if (this.categoriesListener != null) {
                UiLog.debug("ChatbotsStoreController", "onCategoriesRequestFailed", "");

                ArrayList stickerPacks = new ArrayList<>();
                this.categoriesListener.onItemsLoaded(0, stickerPacks, false);
            }
        }
    }

    /**
     * Chatbot state changes reach the listener through the API's transfer callbacks, which is why
     * this subscribes as a transfer listener.
     */
    @Override
    public final void registerStateListener(StoreItemChangeListener listener) {
        synchronized(this.chatbotLock) {
            this.chatbotChangedListener = listener;
            ChatbotApi api = ChatbotsManager.getInstance().mChatbotApi;
            api.addTransferListener(this);
        }
    }

    /**
     * Removes the API subscription before clearing the field, all under listLock, so no list
     * callback can run between the two steps.
     */
    @Override
    public final void unregisterLabelListener() {
        synchronized(this.listLock) {
            ChatbotsManager.getInstance().mChatbotApi.removeChatbotListListener(this);
            this.listListener = null;
        }
    }

    /**
     * Only the first page of a search with a null or empty keyword can be served from cache. Every
     * other request goes to the server, and its results arrive through onSearchResults or
     * onSearchFailed.
     */
    public final void searchItems(@IntRange(from = 0) int offset, @IntRange(from = 1) int limit, @Nullable String searchKeyword, @Nullable String type) {
        StringBuilder message = GroupMessageListener.buildMessageText("searchKeyword = ", searchKeyword, "; offset = ", "; limit = ", offset);
        BackupDryRunListener.appendAndLog(message, limit, "ChatbotsStoreController", "searchItems");

        // For example, offset 0 with keyword null may use the cache, while offset 20, or any
        // non-empty keyword, always triggers a server search.
        if (offset == 0 && TextUtils.isEmpty(searchKeyword)) {
            List<Chatbot> chatbots = ChatbotsManager.getInstance().mChatbotApi.getSearchResults(searchKeyword, type);

            if(chatbots == null) {
                // No search results are cached yet, request server
                ChatbotsManager.getInstance().mChatbotApi.search(searchKeyword, type, limit, offset);
            } else {
                ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(chatbots);
                ArrayList items = StickerStoreItemMapper.toStoreItems(filtered);
                // Cached results are delivered synchronously on the caller's thread, outside
                // searchLock, unlike server results.
                searchListener.onListUpdated(searchKeyword, items);
            }
        } else {
            ChatbotsManager.getInstance().mChatbotApi.search(searchKeyword, type, limit, offset);
        }
    }

    /**
     * A failed search is forwarded as an empty list for the same keyword, so the screen clears its
     * results.
     */
    @Override
    public final void onSearchFailed(String keyword) {
        synchronized(this.searchLock) {
            if (this.searchListener != null) {
                UiLog.debug("ChatbotsStoreController", "onSearchResultFailed", "keyword = " + keyword);
                searchListener.onListUpdated(keyword, new ArrayList<>());
            }
        }
    }

    /**
     * Returns mapped cached bots for the label, or null when a download was started instead; the
     * downloaded page later arrives through onListItemsReceived.
     */
    @Override
    @Nullable
    public final ArrayList getItemsFromLabel(String type, int limit, String label, boolean forceRefresh) {
        String message = GroupMessageListener.buildMessageText("label = ", label, "; limit = ", "; forceRefresh = ", limit).append(forceRefresh).toString();
        UiLog.debug("ChatbotsStoreController", "getItemsFromLabel", message);

        String itemId;
        // Converts the screen label to the API id; an unknown label becomes the empty id.
        switch(label) {
            case "new":
                itemId = "NEW";
                break;
            case "top":
                itemId = "TOP";
                break;
            case "bots_recommended":
                itemId = "RECOMMENDED";
                break;
            default:
                itemId = "";
        }

        // forceRefresh always goes to the server and passes true as the last download argument,
        // while a cache miss passes false.
        if (forceRefresh) {
            UiLog.debug("ChatbotsStoreController", "getItemsFromLabel", "requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadChatbotsFromLabel(itemId, limit, 0, true);
            return null;
        } else if (ChatbotsManager.getInstance().mChatbotApi.getChatbotsFromLabel(itemId) == null) {
            UiLog.debug("ChatbotsStoreController", "getItemsFromLabel", "no cached chatbot found, requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadChatbotsFromLabel(itemId, limit, 0, false);
            return null;
        } else {
            List<Chatbot> botsItems = ChatbotsManager.getInstance().mChatbotApi.getChatbotsFromLabel(itemId);
            ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(botsItems);

            UiLog.debug("ChatbotsStoreController", "getItemsFromLabel", "returning " + filtered.size() + " cached bots");
            ArrayList items = StickerStoreItemMapper.toStoreItems(filtered);
            return items;
        }
    }

    /**
     * A bot counts as pending install exactly when the API already holds a chatbot with this id.
     */
    @Override
    public final boolean isPendingInstall(String itemId) {
        return ChatbotsManager.getInstance().mChatbotApi.hasChatbot(itemId);
    }

    /**
     * Subscribed ("my bots") page results. Offset 0 replaces the list and marks it as successful;
     * later offsets append. Both cases are posted to the fragment's UI thread, because this
     * callback may arrive on another thread.
     */
    @Override
    public final void onItemsReceived(List<Chatbot> results, int offset) {
        synchronized(this.subscribedLock) {
            if (this.subscribedListListener != null) {
                ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(results);
                UiLog.debug("ChatbotsStoreController", "onSubscribedListRequestSuccess",
                        "offset = " + offset + "; # bots = " + filtered.size());

                ArrayList items = StickerStoreItemMapper.toStoreItems(filtered);
                if (offset == 0) {
                    ChatbotMyBotsFragment fragment = (ChatbotMyBotsFragment) this.subscribedListListener;
                    fragment.runOnUiThread(new ItemsUpdateRunnable(fragment, items, true));
                } else {
                    ResultForwardingFragment fragment = (ChatbotMyBotsFragment) this.subscribedListListener;
                    fragment.runOnUiThread(new RunnableTask5(4, fragment, items));
                }
            }
        }
    }

    /**
     * Same pattern as getItemsFromLabel: null means a category download was started, and its
     * result arrives through onItemsLoaded.
     */
    @Override
    @Nullable
    public final ArrayList getCategories(boolean forceRefresh) {
        if (forceRefresh) {
            UiLog.debug("ChatbotsStoreController", "getCategories", "forceRefresh requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadCategories(true);
            return null;
        } else if (ChatbotsManager.getInstance().mChatbotApi.getCategories() == null) {
            UiLog.debug("ChatbotsStoreController", "getCategories", "no cached categories found, requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadCategories(false);
            return null;
        } else {
            List items = ChatbotsManager.getInstance().mChatbotApi.getCategories();
            UiLog.debug("ChatbotsStoreController", "getCategories", "returning " + items.size() + " cached categories");
            return StickerStoreItemMapper.toCategoryItems(items);
        }
    }

    /**
     * A failed category page is forwarded only when its categoryId still equals the fragment's
     * current category, so a late failure for a category the user has left does not clear the
     * visible list.
     */
    @Override
    public final void onRequestFailed(@NonNull String categoryId, final int offset) {
        synchronized(this.categoryLock) {
            if (this.categoryItemsListener != null) {
                UiLog.debug("ChatbotsStoreController", "onChatbotsFromCategoryRequestFailed", "onBotsBrandsFromCategoryRequestFailed. categoryId = " + categoryId + "; offset = " + offset);

                // Offset 0 replaces the list with an empty one marked as unsuccessful; a later
                // offset appends an empty page.
                if (offset == 0) {
                    ArrayList list = new ArrayList<>();
                    ChatbotCategoryItemsFragment fragment = categoryItemsListener;
                    if (categoryId.equals(fragment.categoryId)) {
                        fragment.runOnUiThread(new ItemsReplaceRunnable(fragment, list, false, 1));
                    }
                } else {
                    ArrayList list = new ArrayList<>();
                    ChatbotCategoryItemsFragment fragment = categoryItemsListener;
                    if (categoryId.equals(fragment.categoryId)) {
                        fragment.runOnUiThread(new ItemsAppendRunnable(fragment, list));
                    }
                }
            }
        }
    }

    /**
     * count is the number of uncategorized accounts reported with the categories; it is passed
     * through along with a true success flag.
     */
    @Override
    public final void onItemsLoaded(@NonNull List<MediaItem> results, int count) {
        synchronized(this.categoriesLock) {
            if (this.categoriesListener != null) {
                UiLog.debug("ChatbotsStoreController", "onCategoriesRequestSuccess",
                        "categories = " + results.size() + "; # uncategorizedAccounts =, " + count);

                ArrayList items = StickerStoreItemMapper.toCategoryItems(results);
                categoriesListener.onItemsLoaded(count, items, true);
            }
        }
    }

    /**
     * Stores the listener before adding this object as a category listener, under categoriesLock,
     * matching the order in the other register methods.
     */
    @Override
    public final void registerCategoriesListener(ItemsLoadedCallback listener) {
        synchronized(this.categoriesLock) {
            this.categoriesListener = listener;
            ChatbotsManager.getInstance().mChatbotApi.addCategoryListener(this);
        }
    }

    /**
     * Successful label page: offset 0 replaces the list, any other offset appends to it. The API
     * label is converted back with toCatalogLabel before forwarding.
     */
    @Override
    public final void onListItemsReceived(@NonNull List<Chatbot> results, @NonNull String label, final int offset) {
        synchronized(this.listLock) {
            if (this.listListener != null) {
                ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(results);
                UiLog.debug("ChatbotsStoreController", "onListRequestSuccess",
                        "label = " + label + "; offset = " + offset + "; #bots = " + filtered.size());

                ArrayList items = StickerStoreItemMapper.toStoreItems(filtered);
                final StoreListFragment storeListFragment;
                if (offset == 0) {
                    storeListFragment = (StoreListFragment) listListener;
                    storeListFragment.onItemsUpdated(toCatalogLabel(label), items, true);
                } else {
                    storeListFragment = (StoreListFragment) listListener;
                    storeListFragment.onItemsLoaded(toCatalogLabel(label), items);
                }
            }
        }
    }

    /**
     * Reads only the cached base catalog and never starts a download. It returns null when there
     * is no catalog or its featured list is null or empty.
     */
    @Override
    @Nullable
    public final FeaturedResult getBaseCatalogFeaturedItem(int limit) {
        UiLog.debug("ChatbotsStoreController", "getBaseCatalogFeaturedItem", "limit = " + limit);

        ChatbotCatalog catalog =  ChatbotsManager.getInstance().mChatbotApi.getBaseCatalog();
        if (catalog == null) {
            return null;
        } else {
            List<Chatbot> featured = catalog.getFeatured();
            if (ListUtils2.isNullOrEmpty(featured)) {
                return null;
            } else {
                return new FeaturedResult(StickerStoreItemMapper.toStoreItems(featured));
            }
        }
    }

    /**
     * A failed base catalog request is forwarded as an empty catalog with a false success flag.
     */
    @Override
    public final void onBaseCatalogRequestFailed() {
        synchronized(this.baseCatalogLock) {
            if (this.baseCatalogListener != null) {
                UiLog.debug("ChatbotsStoreController", "onBaseCatalogRequestFailed", "");

                ArrayList catalog = new ArrayList<>();
                baseCatalogListener.onCatalogUpdated(catalog, false);
            }
        }
    }

    /**
     * Requests one page of a label at the given offset, mapping the label the same way
     * getItemsFromLabel does. The result arrives through onListItemsReceived or
     * onListRequestFailed.
     */
    @Override
    public final void fetchItemsFromLabel(int offset, int limit, String type, String label) {
        String message = GroupMessageListener.buildMessageText("label = ", label, "; offset = ", "; limit = ", offset).append(limit).toString();
        UiLog.debug("ChatbotsStoreController", "fetchItemsFromLabel", message);

        String groupId;
        ChatbotApi api = ChatbotsManager.getInstance().mChatbotApi;
        switch(label) {
            case "new":
                groupId = "NEW";
                break;
            case "top":
                groupId = "TOP";
                break;
            case "bots_recommended":
                groupId = "RECOMMENDED";
                break;
            default:
                groupId = "";
        }
        api.downloadChatbotsFromLabel(groupId, limit, offset, false);
    }

    /**
     * Unsubscribes and clears the listener under searchLock, so onSearchResults cannot forward to
     * a listener that is being removed.
     */
    @Override
    public final void unregisterSearchListener() {
        synchronized(this.searchLock) {
            ChatbotApi api = ChatbotsManager.getInstance().mChatbotApi;
            api.removeSearchResultListener(this);
            this.searchListener = null;
        }
    }

    /**
     * Category page success. As in onRequestFailed, results for a category other than the
     * fragment's current one are dropped; offset 0 replaces the list and other offsets append.
     */
    @Override
    public final void onItemsReceived(@NonNull List<Chatbot> result, @NonNull String categoryId, final int offset) {
        synchronized(this.categoryLock) {
            if (this.categoryItemsListener != null) {
                ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(result);

                UiLog.debug("ChatbotsStoreController", "onChatbotsFromCategoryRequestSuccess",
                        "onBotsBrandsFromCategoryRequestSuccess. offset = " + offset + "; categoryId = " + categoryId + "; # chatbots = " + filtered.size());

                ArrayList items = StickerStoreItemMapper.toStoreItems(filtered);
                if (offset == 0) {
                    ChatbotCategoryItemsFragment fragment = categoryItemsListener;
                    if (categoryId.equals(fragment.categoryId)) {
                        fragment.runOnUiThread(new ItemsReplaceRunnable(fragment, items, true, 1));
                    }
                } else {
                    ChatbotCategoryItemsFragment fragment = categoryItemsListener;
                    if (categoryId.equals(fragment.categoryId)) {
                        fragment.runOnUiThread(new ItemsAppendRunnable(fragment, items));
                    }
                }
            }
        }
    }

    @Override
    public final boolean isFeatureEnabled() {
        return ServiceFeatures.isChatbotStoreEnabled();
    }

    /**
     * Called for a failed subscribed list request. Offset 0 posts an empty list marked as
     * unsuccessful, and a later offset posts an empty page to append.
     */
    @Override
    public final void onStatusChanged(final int offset) {
        synchronized(this.subscribedLock) {
            if (this.subscribedListListener != null) {
                UiLog.debug("ChatbotsStoreController", "onSubscribedListRequestFailed", "offset = " + offset);

                if (offset == 0) {
                    ArrayList list = new ArrayList<>();
                    ChatbotMyBotsFragment fragment = (ChatbotMyBotsFragment) subscribedListListener;
                    fragment.runOnUiThread(new ItemsUpdateRunnable(fragment, list, false));
                } else {
                    ArrayList list = new ArrayList<>();
                    ResultForwardingFragment fragment = (ChatbotMyBotsFragment) subscribedListListener;
                    fragment.runOnUiThread(new RunnableTask5(4, fragment, list));
                }
            }
        }
    }

    /**
     * When isSync is true, the callback only logs and returns, so the screen is not rebuilt.
     * Otherwise the catalog's featured, new, recommended and top lists are each filtered for
     * blacklisted bots. The filtered lists are written back into the same catalog object before it
     * is mapped.
     */
    @Override
    public final void onResult(ChatbotCatalog catalog, byte[] catalogLastSyncTime, boolean isSync) {
        synchronized(this.baseCatalogLock) {
            if (this.baseCatalogListener != null) {
                UiLog.debug("ChatbotsStoreController", "onBaseCatalogRequestSuccess", "checkNewContent=" + isSync);

                if (isSync) {
                    return;
                } else {
                    List<Chatbot> botList;

                    botList = catalog.getFeatured();
                    List<Chatbot> filteredList = ChatbotsUtils.filterNonBlacklisted(botList);
                    catalog.setFeatured(filteredList);

                    botList = catalog.getNewItems();
                    filteredList = ChatbotsUtils.filterNonBlacklisted(botList);
                    catalog.setNewItems(filteredList);

                    botList = catalog.getRecommended();
                    filteredList = ChatbotsUtils.filterNonBlacklisted(botList);
                    catalog.setRecommended(filteredList);

                    botList = catalog.getTop();
                    filteredList = ChatbotsUtils.filterNonBlacklisted(botList);
                    catalog.setTop(filteredList);


                    ArrayList catalogItems = StickerStoreItemMapper.toCatalogItems(catalog);
                    baseCatalogListener.onCatalogUpdated(catalogItems, true);
                }
            }
        }
    }

    /**
     * Forwards a single updated bot, combined with its current subscribe state from
     * ChatbotsManager, to the state listener.
     */
    @Override
    public final void onTransferError(@NonNull Chatbot botInfo) {
        synchronized(this.chatbotLock) {
            if(chatbotChangedListener != null) {
                UiLog.debug("ChatbotsStoreController", "onChatbotChanged",
                        "imsUri = " + botInfo.getServiceId() + "; name = " + botInfo.getName());

                ChatMessage2 chatListItem = StickerStoreItemMapper.toItem(botInfo, ChatbotsManager.getInstance().getSubscribeState(botInfo));
                chatbotChangedListener.onResult(chatListItem);
            }
        }
    }

    /**
     * Subscribes to base catalog results; pair this with unregisterBaseCatalogListener so this
     * object does not stay registered with the API.
     */
    @Override
    public final void registerBaseCatalogListener(BaseCatalogListener listener) {
        synchronized(this.baseCatalogLock) {
            this.baseCatalogListener = listener;
            ChatbotsManager.getInstance().mChatbotApi.addBaseCatalogListener(this);
        }
    }

    /**
     * Uninstalling a chatbot means unsubscribing from it through ChatbotsManager, with true as the
     * second argument.
     */
    @Override
    public final void uninstallItem(String itemId) {
        UiLog.debug("ChatbotsStoreController", "uninstallItem", "itemId = " + itemId);
        ChatbotsManager.getInstance().unsubscribeChatbot(itemId, true);
    }

    @Override
    public final void registerLabelListener(LabelListener listener) {
        synchronized(this.listLock) {
            this.listListener = listener;
            ChatbotsManager.getInstance().mChatbotApi.addChatbotListListener(this);
        }
    }

    @Override
    public final void unregisterStateListener() {
        synchronized(this.chatbotLock) {
            ChatbotsManager.getInstance().mChatbotApi.removeTransferListener(this);
            this.chatbotChangedListener = null;
        }
    }

    @Override
    public final void onTransferStatusChanged(@NonNull String itemId, int percent, boolean hasFinished) {
    }

    @Override
    public final void unregisterBaseCatalogListener() {
        synchronized(this.baseCatalogLock) {
            ChatbotsManager.getInstance().mChatbotApi.removeBaseCatalogListener(this);
            this.baseCatalogListener = null;
        }
    }

    /**
     * With forceRefresh, the server is always asked for a fresh base catalog (second argument
     * true). Without it, a request goes out only when nothing is cached. When a catalog is cached
     * nothing happens, and callers read it with getBaseCatalogItems.
     */
    @Override
    public final void refreshBaseCatalog(String type, int limit, boolean forceRefresh, boolean checkNewContent) {
        StringBuilder message = GroupMessageListener.buildMessageText("type = ", type, "; limit = ", "; forceRefresh = ", limit);
        LogHelper.debug(forceRefresh, message, "ChatbotsStoreController", "refreshBaseCatalog");

        if(forceRefresh) {
            // Clear cache
            UiLog.debug("ChatbotsStoreController", "refreshBaseCatalog", "force refresh. clearing base catalog and requesting server");
            ChatbotsManager.getInstance().mChatbotApi.requestBaseCatalog(limit, true, false);
        } else if(ChatbotsManager.getInstance().mChatbotApi.getBaseCatalog() == null) {
            // Base catalog not found, request server
            UiLog.debug("ChatbotsStoreController", "refreshBaseCatalog", "no cached base catalog, requesting server");
            ChatbotsManager.getInstance().mChatbotApi.requestBaseCatalog(limit, false, false);
        }
    }

    @Override
    public final void unregisterCategoriesListener() {
        synchronized(this.categoriesLock) {
            ChatbotsManager.getInstance().mChatbotApi.removeCategoryListener(this);
            this.categoriesListener = null;
        }
    }

    /**
     * Returns the cached base catalog mapped to screen items, or null without starting a download.
     * The logged sizes assume the featured, recommended and top lists are non-null.
     */
    @Override
    @Nullable
    public final ArrayList getBaseCatalogItems() {
        ChatbotApi api = ChatbotsManager.getInstance().mChatbotApi;
        ChatbotCatalog catalog = api.getBaseCatalog();

        if(catalog == null) {
            UiLog.debug("ChatbotsStoreController", "getBaseCatalogItems", "Base Catalog is null, returning no items");
            return null;
        } else {
            // Base catalog is cached
            int featured = catalog.getFeatured().size();
            int recommended = catalog.getRecommended().size();
            int top = catalog.getTop().size();

            String message = new StringBuilder(58).append("returning ").append(featured).append(" featured, ").append(recommended).append(" recommended, ").append(top).append(" top items").toString();
            UiLog.debug("ChatbotsStoreController", "getBaseCatalogItems", message);

            return StickerStoreItemMapper.toCatalogItems(catalog);
        }
    }

    /**
     * Fetches the user's own bots as one fixed page of 20 starting at offset 0. It returns null
     * when a download was started, and otherwise returns the filtered cached bots.
     */
    public static ArrayList getOwnItems(boolean forceRefresh) {
        LogHelper.debug(forceRefresh, "limit = 20, forceRefresh = ", "ChatbotsStoreController", "getOwnItems");

        if (forceRefresh) {
            UiLog.debug("ChatbotsStoreController", "getOwnItems", "requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadMyChatbots(20, 0, true);
            return null;
        } else if (ChatbotsManager.getInstance().mChatbotApi.getMyChatbots() == null) {
            UiLog.debug("ChatbotsStoreController", "getOwnItems", "no cached chatbot found, requesting server");
            ChatbotsManager.getInstance().mChatbotApi.downloadMyChatbots(20, 0, false);
            return null;
        } else {
            List<Chatbot> botsItems = ChatbotsManager.getInstance().mChatbotApi.getMyChatbots();
            ArrayList filtered = ChatbotsUtils.filterNonBlacklisted(botsItems);

            UiLog.debug("ChatbotsStoreController", "getOwnItems", "returning " + filtered.size() + " cached bots");
            return StickerStoreItemMapper.toStoreItems(filtered);
        }
    }
}
