/*
 * Keeps chatbot records and the result lists built from them (base catalog, categories, label,
 * category, search and call-a-bot lists) in memory. Chatbot records are also saved to a database,
 * and missing or expired data is fetched by dispatching typed requests to a
 * ChatbotRequestsManager. The constructor queues a database load on a single-thread executor, and
 * until that task sets cacheReady the reads that check it return null or placeholders and most
 * request methods drop their request. Responses come back through the listener interfaces this
 * class implements; those callbacks cache any chatbots received through cacheChatbot and then
 * forward each event to the listeners registered for that kind. A Timer evicts result lists and
 * categories older than the cache TTL. changeConfiguration, reconfigure, invalidate and reset
 * clear the caches to different depths.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.botcommunication.db.DatabaseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ChatbotApi
        implements ChatbotApiListener, RawDataListener, MediaListCallbacks, ResourceOperationListener,
        ChatbotListListener, StoreItemsListener {
    /**
     * toSipUri matches this prefix without regard to letter case. getChatbot, requestChatbot,
     * hasChatbot and getPersistentMenu all look up chatbotCache with the prefixed id, so they only
     * find entries stored under a prefixed service id.
     */
    private static final String SIP_PREFIX = "sip:";
    private static final String TAG = "ChatbotAPI";
    /**
     * Keys into resultCache. MY_CHATBOTS_KEY and CALL_A_BOT_KEY are used as whole keys. LABEL_KEY,
     * CATEGORIES_KEY and QUERIED_KEY are prefixes joined with a label, a category id or a query
     * plus category. NEW_KEY equals LABEL_KEY plus "NEW", so it is the key onListItemsReceived
     * uses for a label named "NEW", and invalidateNewChatbots removes that entry.
     */
    private static final String MY_CHATBOTS_KEY = TAG.concat(".my.chatbots");
    private static final String CALL_A_BOT_KEY = TAG.concat(".callabot.chatbots");
    private static final String QUERIED_KEY = TAG.concat(".queried.chatbots");
    private static final String LABEL_KEY = TAG.concat(".label.chatbots");
    private static final String NEW_KEY = LABEL_KEY.concat("NEW");

    private static final String CATEGORIES_KEY = TAG.concat(".categories.chatbots");

    /**
     * Counted per service id in preferences by onChatbotRequestFailed; reaching it triggers
     * handleVerifiedRemoval and clears the counter.
     */
    private static final int MAX_FAILED_ATTEMPTS = 3;  // 3 consecutive
    private final Context context;
    // in memory cache for quick access to chatbot information
    private final Map<String, Chatbot> chatbotCache = new ConcurrentHashMap<>();
    /**
     * Result lists with the time they were stored, keyed as described at the key constants. The
     * timer task drops entries older than the cache TTL, and several download methods clear the
     * whole map when asked to delete current data.
     */
    private final Map<String, CachedResult> resultCache = new ConcurrentHashMap<>();
    /**
     * Parsed persistent menus per prefixed service id, filled lazily by getPersistentMenu and
     * dropped for one chatbot when onChatbotRequestSuccess caches a changed record.
     */
    private final Map<String, List<NavigationItem>> persistentMenuCache = new ConcurrentHashMap<>();
    /**
     * The listener lists are copy-on-write, so each notify loop iterates a snapshot, and a
     * listener added or removed during a callback does not disturb the loop in progress.
     */
    private final List<RawDataListener> baseCatalogListeners = new CopyOnWriteArrayList<>();
    private final List<MediaListCallbacks> categoriesListeners = new CopyOnWriteArrayList<>();
    private final List<ChatbotListListener> chatbotListListeners = new CopyOnWriteArrayList<>();
    private final List<ResourceOperationListener> chatbotsFromCategoryListeners = new CopyOnWriteArrayList<>();
    private final List<StoreItemsListener> searchListeners = new CopyOnWriteArrayList<>();
    private final List<SearchResultListener> searchResultListeners = new CopyOnWriteArrayList<>();
    private final List<ChatbotsLoadedListener> chatbotsLoadedListeners = new CopyOnWriteArrayList<>();
    private final List<TransferListener> transferListeners = new CopyOnWriteArrayList<>();
    private final List<ChatbotChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    /**
     * Callbacks waiting for a chatbot information request that is in flight, keyed by prefixed
     * service id. requestChatbot adds them, and notifyPendingChatbot or notifyPendingError calls
     * every one of them and then drops the key.
     */
    private final Map<String, List<PendingChatbotCallback>> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * A single worker thread means the initial database load, queued first in the constructor,
     * runs before every later database task, and inserts and deleteAll calls run in the order they
     * were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Replaced by changeConfiguration, reconfigure and reset; the timer thread also reads it on
     * each run.
     */
    private ChatbotConfig config;
    /**
     * Null means never loaded, evicted by the timer, or cleared; getCategories returns null in
     * each of these cases.
     */
    private List<MediaItem> categories;
    private long categoriesTimestamp;  // the timestamp of the categories response
    /**
     * Value from the last categories response; invalidate, reset and changeConfiguration leave it
     * unchanged.
     */
    private int uncategorizedItems;
    /**
     * Set from the last base catalog response or restored from disk after the database load;
     * getBaseCatalog hides it once the base catalog TTL has passed.
     */
    private ChatbotCatalog baseCatalog;
    private ChatbotRequestsManager requestsManager;
    private Timer cacheClearTimer;
    /**
     * Written once, by the executor thread when the database load finishes, and read from caller
     * threads; nothing in this class sets it back to false.
     */
    private volatile boolean cacheReady;

    public ChatbotApi(@NonNull Context context, @NonNull ChatbotConfig configuration) {
        ProviderRegistry.getProvider().info(TAG, "constructor", "Creating ChatbotAPI | Configuration: " + configuration);

        this.context = context;
        this.config = configuration;

        // initCache runs before scheduleCacheClearTimer and before requestsManager exists. Its
        // task is the first one on the executor, and every request method that checks cacheReady
        // refuses work until that task completes.
        initCache();
        scheduleCacheClearTimer();
        this.requestsManager = new ChatbotRequestsManager(this.config);
    }

    // region Cache management
    private boolean cacheChatbot(@NonNull Chatbot chatbot) {
        // Returns true only when the record was written. The cases: not ready gives false. No
        // stored entry means change listeners are notified and the record is saved. An equal entry
        // gives false. A stored entry whose status is not 2 is overwritten. When both entries have
        // status 2, the stored one is overwritten. What is left is a stored status-2 entry against
        // a new record of another status, and that keeps the stored entry. Callers use the result
        // to decide whether to call notifyTransferError.
        if (!cacheReady) {
            ProviderRegistry.getProvider().warn(TAG, "cacheChatbot", "cache is not ready");
            return false;
        }

        // The lookup uses the chatbot's own service id as given; toSipUri is not applied here.
        Chatbot storedEntry = chatbotCache.get(chatbot.getServiceId());

        // caching the given chatbot if the cache doesn't have any entry for it
        if (storedEntry == null) {
            ProviderRegistry.getProvider().debug(TAG, "cacheChatbot",
                    "BotSID[" + chatbot.getServiceId() + "]. SAVING. Reason: CACHED=null");

            notifyChatbotChanged(chatbot);

            saveChatbot(chatbot);
            return true;
        }

        // do not cache if they are equal
        if (chatbot.equals(storedEntry)) {
            return false;
        }

        // since cache entry and given chatbot are NOT equal, caching:
        // * if stored entry doesn't have full information
        // * store is done asynchronously
        if (storedEntry.getInformationStatus() != 2) {
            ProviderRegistry.getProvider().debug(TAG, "cacheChatbot",
                    "BotSID[" + chatbot.getServiceId() + "]. SAVING. Reason: " +
                            "CACHED=basic && CACHED != NEW");
            saveChatbot(chatbot);
            return true;
        }

        // IF previous and new chatbots have FULL information and they are NOT EQUAL
        if (chatbot.getInformationStatus() == 2) {
            ProviderRegistry.getProvider().info(TAG, "cacheChatbot",
                    "BotSID[" + chatbot.getServiceId() + "]. SAVING. Reason: CACHED=full && NEW=full && CACHED != NEW");
            saveChatbot(chatbot);
            return true;
        }

        // Reached only when the stored entry has status 2 and the new record does not, so the
        // stored entry stays.
        return false;
    }
    // endregion

    private void cacheAll(@NonNull Collection<Chatbot> chatbots) {
        // Return values of cacheChatbot are discarded here, so callers of cacheAll never learn
        // which entries changed. The search callbacks, by contrast, check each result.
        if (chatbots.isEmpty()) {
            return;
        }

        for (Chatbot chatbot : chatbots) {
            cacheChatbot(chatbot);
        }
    }

    private void saveChatbot(@NonNull final Chatbot chatbot) {
        // The memory update happens at once, so readers see the new record before its database
        // write runs. The entity mapping and insert run later on the worker thread, in queue
        // order.
        chatbotCache.put(chatbot.getServiceId(), chatbot);

        // the database write is done on the executor
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long startTimestamp = System.currentTimeMillis();

                ChatbotEntity entity = ChatbotEntityMapper.toEntity(chatbot);
                DatabaseHelper.getInstance(context).getChatbotDao().insert(entity);

                ProviderRegistry.getProvider().verbose(TAG, "saveOnDatabase",
                        "Operation completed. Time spent: " + (System.currentTimeMillis() - startTimestamp) + " ms");
            }
        });
    }

    private void notifyPendingChatbot(@NonNull String key, @NonNull Chatbot chatbot) {
        // Callbacks run on whatever thread delivered the response. The whole list for the key is
        // removed after all of them have been called, and a key with no waiting callbacks does
        // nothing.
        List<PendingChatbotCallback> pendingCallbacks = this.pendingCallbacks.get(key);

        if (pendingCallbacks != null) {
            for (PendingChatbotCallback listener : pendingCallbacks) {
                listener.onGetChatbotInformationSuccess(chatbot);
            }

            this.pendingCallbacks.remove(key);
        }
    }

    private void notifyPendingError(@NonNull String key, int reason) {
        // Each waiting callback receives the request key as the failed id, together with the
        // reason exactly as reported.
        List<PendingChatbotCallback> pendingCallbacks = this.pendingCallbacks.get(key);
        if (pendingCallbacks != null) {
            for (PendingChatbotCallback listener : pendingCallbacks) {
                listener.onGetChatbotInformationFailed(key, reason);
            }

            this.pendingCallbacks.remove(key);
        }
    }

    private void notifyTransferError(@NonNull Chatbot chatbot) {
        // Called after cacheChatbot writes a changed record (in the chatbot, search, nickname and
        // call-a-bot paths) and after handleVerifiedRemoval, always with the record just built or
        // received.
        for (TransferListener listener : transferListeners) {
            listener.onTransferError(chatbot);
        }
    }

    private void notifyTransferStatusChanged(@NonNull String serviceId, int reason, boolean userRequest) {
        for (TransferListener listener : transferListeners) {
            listener.onTransferStatusChanged(serviceId, reason, userRequest);
        }
    }

    private void notifyChatbotChanged(@NonNull Chatbot updatedChatbot) {
        // Only the new-entry branch of cacheChatbot calls this, so an overwrite of an existing
        // record does not reach change listeners.
        for (ChatbotChangeListener listener : changeListeners) {
            listener.onChatbotChanged(updatedChatbot);
        }
    }

    private void initCache() {
        ProviderRegistry.getProvider().info(TAG, "initCache", "loading chatbots from database... ");

        // This listener runs on the executor thread right after cacheReady is set, so
        // restoreBaseCatalog's file read and every chatbotsLoadedListeners callback also run
        // there. Listeners registered after the load finished are not called for it.
        final ChatbotsLoadedListener loadedListener = new ChatbotsLoadedListener() {
            @Override
            public void onChatbotsLoaded() {
                ProviderRegistry.getProvider().info(TAG, "onChatbotsLoaded", "initCache");

                // restoring the base catalog
                restoreBaseCatalog();

                for (ChatbotsLoadedListener listener : chatbotsLoadedListeners) {
                    listener.onChatbotsLoaded();
                }
            }
        };

        executor.execute(new Runnable() {
            @Override
            public void run() {
                long initTimestamp = System.currentTimeMillis();

                // Loaded entries go straight into the map, bypassing cacheChatbot, which would
                // refuse them because cacheReady is still false. This also means no change
                // notifications and no database writes back.
                for (ChatbotEntity entity : DatabaseHelper.getInstance(context).getChatbotDao().getAll()) {
                    Chatbot chatbot = ChatbotEntityMapper.toChatbot(entity);
                    chatbotCache.put(chatbot.getServiceId(), chatbot);
                }

                long totalTimeMillis = (System.currentTimeMillis() - initTimestamp);

                ProviderRegistry.getProvider().verbose(TAG, "initCache",
                        "load finished. # Chatbots loaded: " + chatbotCache.size() + "; Time spent: " +
                                totalTimeMillis + " ms");

                // Set only after every loaded entry is in the map; because the field is volatile,
                // a thread that sees true also sees those entries.
                cacheReady = true;

                loadedListener.onChatbotsLoaded();
            }
        });
    }

    @Nullable
    private ChatbotCatalog readBaseCatalog(@Nullable String path) {
        // Returns null for a null or empty path, a missing file, or content that is empty or could
        // not be read; otherwise it returns whatever the parser produces.
        if (TextUtils.isEmpty(path)) {
            ProviderRegistry.getProvider().error(TAG, "loadBaseCatalog", "Invalid base catalog path");

            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            ProviderRegistry.getProvider().error(TAG, "loadBaseCatalog", "base catalog not found on file system");

            return null;
        }

        // readFile returns null on an IOException, and TextUtils.isEmpty treats null as empty, so
        // read failures and empty files both end up in the next branch.
        String content = readFile(file);

        if (TextUtils.isEmpty(content)) {
            ProviderRegistry.getProvider().error(TAG, "loadBaseCatalog", "base catalog file found is corrupted");

            return null;
        }

        return ChatbotDiscoveryParser.parseOverview(content);
    }

    private void restoreBaseCatalog() {
        // When the TTL has passed, isBaseCatalogValid has already nulled the field and deleted the
        // file, so nothing is read. Otherwise the field is replaced by the disk copy, which is
        // null if the file is missing or unreadable.
        if (!isBaseCatalogValid()) {
            return;
        }

        ProviderRegistry.getProvider().info(TAG, "loadBaseCatalog", "");

        this.baseCatalog = readBaseCatalog(config.getBaseCatalogPath());
    }

    @Nullable
    private String readFile(@NonNull File file) {
        FileInputStream fileInputStream = null;

        try {
            // Lines are read in the platform default charset and rejoined with "\n" after each
            // one, so a file holding "a\r\nb" comes back as "a\nb\n".
            fileInputStream = new FileInputStream(file);


            BufferedReader r = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder content = new StringBuilder();
            String line = r.readLine();

            while (line != null) {
                content.append(line).append("\n");
                line = r.readLine();
            }

            return content.toString();
        } catch (IOException e) {
            return null;
        } finally {
            // Only the FileInputStream is closed; the reader wrapped around it holds no other
            // resource. A failure to close is logged but does not change the returned content.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    ProviderRegistry.getProvider().warn(TAG, "readFile",
                            "Unable to close stream. Reason=" + e.getMessage());
                }
            }
        }
    }

    /**
     * An existing file is replaced and every IO error is ignored. If the existing file cannot be
     * deleted it is left as it is.
     */
    private void writeFile(@Nullable String path, byte[] content) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return;
        }

        try {
            // The result of mkdirs is ignored. If the directory is still missing, the stream
            // constructor throws an IOException, which the catch below swallows.
            file.getParentFile().mkdirs();

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(content);
            }
        } catch (IOException ignore) {
        }
    }

    private boolean isBaseCatalogValid() {
        // The stored request time defaults to 0 when it was never written, which makes the elapsed
        // time equal the current epoch millis, so the catalog counts as expired unless the TTL is
        // larger than that.
        long lastRequestTime = getPreferences().getLong("base_catalog_last_request", 0L);

        long elapsedTime = System.currentTimeMillis() - lastRequestTime;

        // Example with a TTL of 3,600,000 ms and a last request at T: a call at T+3,599,999 is
        // valid. A call at T+3,600,000 has elapsed time equal to the TTL, so the field is nulled
        // and the file deleted. Reads through getBaseCatalog can therefore delete the file.
        if (elapsedTime >= config.getBaseCatalogTtl()) {
            this.baseCatalog = null;

            File file = new File(config.getBaseCatalogPath());
            if (file.exists()) {
                file.delete();
            }

            return false;
        }

        return true;
    }

    private void scheduleCacheClearTimer() {
        // clear the old running timer
        if (cacheClearTimer != null) {
            cacheClearTimer.cancel();
            cacheClearTimer = null;
        }

        // Reads the TTL from the current config, so each configuration change that reschedules
        // picks up the new value. A TTL of zero or less leaves no timer at all, and results are
        // then never evicted by age.
        long cacheTtl = config.getCacheTtl();

        if (cacheTtl <= 0) {
            ProviderRegistry.getProvider().verbose(TAG, "scheduleCacheClearTimer", "Invalid cache TTL: " + cacheTtl);
            return;
        }

        ProviderRegistry.getProvider().verbose(TAG, "scheduleCacheClearTimer", "scheduling cache clear timer. TTL: " + cacheTtl);

        TimerTask task = createCacheClearTask();

        // The task runs on the Timer's own background thread, concurrently with the executor and
        // with callers.
        cacheClearTimer = new Timer();
        // First run after one TTL, then every TTL. Example with a TTL of 60,000 ms: runs happen at
        // 60 s, 120 s and 180 s. An entry stored at 61 s is 59 s old at the 120 s run and is kept,
        // then removed at 180 s, so an entry can live almost twice the TTL.
        cacheClearTimer.schedule(task, cacheTtl, cacheTtl);
    }

    @NonNull
    private TimerTask createCacheClearTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Age checks reread config.getCacheTtl() on each run rather than using the value
                // captured when scheduling.
                long currentTime = System.currentTimeMillis();

                ProviderRegistry.getProvider().verbose(TAG, "schedulePeriodicCacheClear", "scheduled cache clear timer triggered.");

                // check categories
                if (currentTime - categoriesTimestamp >= config.getCacheTtl()) {
                    categories = null;
                }

                // Iterating a ConcurrentHashMap key set while removing entries is allowed. The
                // null check covers an entry removed by another thread between the iteration step
                // and the get.
                for (String key : resultCache.keySet()) {
                    CachedResult cachedResult = resultCache.get(key);
                    if (cachedResult == null) {
                        continue;
                    }

                    long timeSinceNewChatbots = currentTime - cachedResult.getTimestamp();
                    if (timeSinceNewChatbots >= config.getCacheTtl()) {
                        resultCache.remove(key);
                    }
                }
            }
        };
    }

    public void addBaseCatalogListener(@NonNull RawDataListener listener) {
        // Every add method ignores a listener that is already present by equals, so each listener
        // is notified once per event however often it is registered. Each remove method does
        // nothing for a listener that was never added.
        if (!baseCatalogListeners.contains(listener)) {
            baseCatalogListeners.add(listener);
        }
    }

    public void removeBaseCatalogListener(@NonNull RawDataListener listener) {
        baseCatalogListeners.remove(listener);
    }

    public void addCategoryListener(@NonNull MediaListCallbacks listener) {
        if (!categoriesListeners.contains(listener)) {
            categoriesListeners.add(listener);
        }
    }

    public void removeCategoryListener(@NonNull MediaListCallbacks listener) {
        categoriesListeners.remove(listener);
    }

    public void addChatbotListListener(@NonNull ChatbotListListener listener) {
        if (!chatbotListListeners.contains(listener)) {
            chatbotListListeners.add(listener);
        }
    }

    public void removeChatbotListListener(@NonNull ChatbotListListener listener) {
        chatbotListListeners.remove(listener);
    }

    public void addChatbotsFromCategoryListener(@NonNull ResourceOperationListener listener) {
        if (!chatbotsFromCategoryListeners.contains(listener)) {
            chatbotsFromCategoryListeners.add(listener);
        }
    }

    public void removeChatbotsFromCategoryListener(@NonNull ResourceOperationListener listener) {
        chatbotsFromCategoryListeners.remove(listener);
    }

    public void addSearchListener(@NonNull StoreItemsListener listener) {
        if (!searchListeners.contains(listener)) {
            searchListeners.add(listener);
        }
    }

    public void removeSearchListener(@NonNull StoreItemsListener listener) {
        searchListeners.remove(listener);
    }

    public void addSearchResultListener(@NonNull SearchResultListener listener) {
        if (!searchResultListeners.contains(listener)) {
            searchResultListeners.add(listener);
        }
    }

    public void removeSearchResultListener(@NonNull SearchResultListener listener) {
        searchResultListeners.remove(listener);
    }

    public void addTransferListener(@NonNull TransferListener listener) {
        if (!transferListeners.contains(listener)) {
            transferListeners.add(listener);
        }
    }

    public void removeTransferListener(@NonNull TransferListener listener) {
        transferListeners.remove(listener);
    }

    public void addChatbotsLoadedListener(@NonNull ChatbotsLoadedListener listener) {
        if (!chatbotsLoadedListeners.contains((listener))) {
            chatbotsLoadedListeners.add(listener);
        }
    }

    public void removeChatbotsLoadedListener(@NonNull ChatbotsLoadedListener listener) {
        chatbotsLoadedListeners.remove(listener);
    }

    public void addChatbotChangeListener(@NonNull ChatbotChangeListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChatbotChangeListener(@NonNull ChatbotChangeListener listener) {
        changeListeners.remove(listener);
    }

    private <T> void addToMultimap(@NonNull String field, @NonNull Map<String, List<T>> map, @NonNull T value) {
        // Example: a callback A for "sip:x" creates the list [A] and puts it. Adding A again
        // leaves it unchanged, and adding B gives [A, B]. Duplicates are detected by equals, and
        // the list is put back even when it already existed.
        List<T> values = map.get(field);
        if (values == null) {
            values = new ArrayList<>();
        }

        if (values.contains(value)) {
            return;
        }

        values.add(value);

        map.put(field, values);
    }

    public void requestBaseCatalog(@IntRange(from = 1L) int limit, boolean deleteCurrentData, boolean checkNewContent) {
        // When the cache is not ready or the catalog service is missing, the request is only
        // logged and dropped, and no listener hears of it. The numeric request types across this
        // class are passed to the builder as given.
        if (cacheReady && !requestsManager.isCatalogServiceMissing()) {
            if (deleteCurrentData) {
                // Drops only the in-memory copy; the file and the last-request time stay, and
                // getBaseCatalog returns null until a new response arrives through onResult.
                baseCatalog = null;
            }

            Request.Builder builder = new Request.Builder().setType(0)
                    .setLimit(limit)
                    .setCheckNewContent(checkNewContent)
                    .setCatalogListener(this);

            ProviderRegistry.getProvider().debug(TAG, "loadBaseCatalog",
                    "adding BASE_CATALOG request to queue! limit=" + limit + ", deleteCurrentData=" + deleteCurrentData
                            + ", checkNewContent=" + checkNewContent);

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "loadBaseCatalog", "cache or network not available, discarding request");
    }

    public void downloadCategories(boolean deleteCurrentData) {
        if (cacheReady && !requestsManager.isCategoriesServiceMissing()) {
            if (deleteCurrentData) {
                // The field is copied to a local first because the timer thread may null it
                // between the check and the loop. The per-category chatbot lists are removed under
                // keys built from each item's id before the categories themselves go.
                List<MediaItem> currentCategories = categories;
                if (currentCategories != null) {
                    for (MediaItem item : currentCategories) {
                        String categoryId = String.valueOf(item.getId());
                        resultCache.remove(CATEGORIES_KEY.concat(categoryId));
                    }
                }

                categories = null;
            }

            // Limit Integer.MAX_VALUE with offset 0 asks for every category in one request.
            Request.Builder builder = new Request.Builder()
                    .setType(1)
                    .setLimit(Integer.MAX_VALUE)
                    .setOffset(0)
                    .setCategoriesListener(this);

            ProviderRegistry.getProvider().debug(TAG, "downloadCategories", "adding CATEGORIES request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "downloadCategories", "cache or network not available, discarding request");
    }

    public void downloadChatbotsFromCategory(@NonNull String category, @IntRange(from = 1L) int limit,
                                             @IntRange(from = 0L) int offset, boolean deleteCurrentData) {
        if (cacheReady && !requestsManager.isAccountsServiceMissing()) {
            if (deleteCurrentData) {
                // Clears every cached result list, including my chatbots, labels, searches and
                // call-a-bot, not just this category's. downloadChatbotsFromLabel and
                // downloadMyChatbots do the same.
                resultCache.clear();
            }

            Request.Builder builder = new Request.Builder()
                    .setType(8)
                    .setLimit(limit)
                    .setOffset(offset)
                    .setCategoryId(category)
                    .setChatbotsFromCategoryListener(this);

            ProviderRegistry.getProvider().debug(TAG, "downloadChatbotsFromCategory",
                    "adding ACCOUNTS_FROM_CATEGORY request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "downloadChatbotsFromCategory",
                "cache or network not available, discarding request");
    }

    public void downloadChatbotsFromLabel(@NonNull String label, @IntRange(from = 1L) int limit,
                                          @IntRange(from = 0L) int offset, boolean deleteCurrentData) {
        if (cacheReady && !requestsManager.isAccountsServiceMissing()) {
            if (deleteCurrentData) {
                // Same wholesale clear as downloadChatbotsFromCategory; the list response comes
                // back through onListItemsReceived.
                resultCache.clear();
            }

            Request.Builder builder = new Request.Builder()
                    .setType(3)
                    .setLabel(label)
                    .setLimit(limit)
                    .setOffset(offset)
                    .setChatbotListListener(this);

            ProviderRegistry.getProvider().debug(TAG, "downloadChatbotsFromLabel",
                    "adding LIST (" + label + ") request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "downloadChatbotsFromLabel",
                "cache or network not available, discarding request");
    }

    public void downloadMyChatbots(@IntRange(from = 1L) int limit, @IntRange(from = 0L) int offset,
                                   boolean deleteCurrentData) {
        if (cacheReady && !requestsManager.isAccountsServiceMissing()) {
            if (deleteCurrentData) {
                // Same wholesale clear; the response comes back through the two-argument
                // onItemsReceived, which stores it under MY_CHATBOTS_KEY.
                resultCache.clear();
            }

            Request.Builder builder = new Request.Builder()
                    .setType(2)
                    .setLimit(limit)
                    .setOffset(offset)
                    .setMyChatbotsListener(this);

            ProviderRegistry.getProvider().debug(TAG, "downloadMyChatbots", "adding SUBSCRIBED_ACCOUNTS request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "downloadMyChatbots", "cache or network not available, discarding request");
    }

    private void requestChatbotInformation(@NonNull String serviceId, @Nullable Chatbot chatbot, boolean userRequest) {
        // The cached record's etag is sent along, or null when no record is given. setCached
        // reports whether chatbotCache holds the id at dispatch time. Callers always pass the
        // prefixed id, and the responses reach this object's chatbot callbacks keyed by that id.
        Request.Builder builder = new Request.Builder().setType(7)
                .setServiceId(serviceId)
                .setEtag(chatbot == null ? null : chatbot.getEtag())
                .setUserRequest(userRequest)
                .setCached(chatbotCache.containsKey(serviceId))
                .setChatbotApiListener(this);

        ProviderRegistry.getProvider().debug(TAG, "requestChatbotInformation", "adding ACCOUNT (" + serviceId + ") request to queue. " +
                "Action was triggered by the user " + userRequest);

        requestsManager.dispatchRequest(builder.build());
    }

    @Override
    public void onResult(@Nullable final ChatbotCatalog baseCatalog, final byte[] raw, final boolean userRequest) {
        ProviderRegistry.getProvider().info(TAG, "onBaseCatalogRequestSuccess", baseCatalog + "");

        // A null catalog is stored too, replacing the previous one. The method then returns before
        // caching, writing the file, stamping the time or notifying listeners.
        ChatbotApi.this.baseCatalog = baseCatalog;

        if (baseCatalog == null) {
            return;
        }

        cacheAll(baseCatalog.getTop());
        cacheAll(baseCatalog.getFeatured());
        cacheAll(baseCatalog.getNewItems());
        cacheAll(baseCatalog.getRecommended());

        // The raw bytes are kept so that the catalog can be parsed again on the next start.
        // An existing file from an earlier fetch is replaced with the new data.
        writeFile(config.getBaseCatalogPath(), raw);

        // This timestamp starts the TTL window that isBaseCatalogValid measures.
        getPreferences().putLong("base_catalog_last_request", System.currentTimeMillis()); // setting last request timestamp

        ProviderRegistry.getProvider().info(TAG, "onBaseCatalogRequestSuccess", "base catalog written to disk");


        for (RawDataListener listener : baseCatalogListeners) {
            listener.onResult(baseCatalog, raw, userRequest);
        }
    }

    @Override
    public void onBaseCatalogRequestFailed() {
        ProviderRegistry.getProvider().warn(TAG, "onBaseCatalogRequestFailed", "");

        for (RawDataListener listener : baseCatalogListeners) {
            listener.onBaseCatalogRequestFailed();
        }
    }

    @Override
    public void onItemsLoaded(@NonNull List<MediaItem> items, int uncategorizedItems) {
        ProviderRegistry.getProvider().info(TAG, "onCategoriesRequestSuccess", "uncategorizedItems = " + uncategorizedItems);

        // The first response creates a copy-on-write list; later responses refill the same list.
        // Listeners receive the items argument, not the stored list.
        if (this.categories == null) {
            categories = new CopyOnWriteArrayList<>();
        } else {
            categories.clear();
        }

        categories.addAll(items);

        // Starts the age the timer task compares against the cache TTL.
        categoriesTimestamp = System.currentTimeMillis();
        this.uncategorizedItems = uncategorizedItems;

        for (MediaListCallbacks listener : categoriesListeners) {
            listener.onItemsLoaded(items, uncategorizedItems);
        }
    }

    @Override
    public void onDataChanged() {
        // The cached categories are left untouched; the event is only forwarded.
        ProviderRegistry.getProvider().warn(TAG, "onCategoriesRequestFailed", "");

        for (MediaListCallbacks listener : categoriesListeners) {
            listener.onDataChanged();
        }
    }

    @Override
    public void onListItemsReceived(@NonNull List<Chatbot> items, @NonNull String category, int limit) {
        // Every page is cached record by record and forwarded. Only when the last argument is 0 is
        // the list also stored under LABEL_KEY plus the category, which getChatbotsFromLabel reads
        // and NEW_KEY matches for "NEW".
        cacheAll(items);

        // only the first page is cached
        if (limit == 0) {
            CachedResult result = new CachedResult(items, System.currentTimeMillis());
            String key = LABEL_KEY.concat(category);

            resultCache.put(key, result);
        }

        for (ChatbotListListener listener : chatbotListListeners) {
            listener.onListItemsReceived(items, category, limit);
        }
    }

    @Override
    public void onListRequestFailed(@NonNull String label, int reason) {
        for (ChatbotListListener listener : chatbotListListeners) {
            listener.onListRequestFailed(label, reason);
        }
    }

    @Override
    public void onItemsReceived(@NonNull List<Chatbot> items, int limit) {
        // The stored list under MY_CHATBOTS_KEY feeds isMyChatbot and getMyChatbots. The event is
        // forwarded to the listeners registered through addSearchListener.
        cacheAll(items);

        if (limit == 0) {
            CachedResult result = new CachedResult(items, System.currentTimeMillis());
            resultCache.put(MY_CHATBOTS_KEY, result);
        }

        for (StoreItemsListener listener : searchListeners) {
            listener.onItemsReceived(items, limit);
        }
    }

    @Override
    public void onStatusChanged(int reason) {
        for (StoreItemsListener listener : searchListeners) {
            listener.onStatusChanged(reason);
        }
    }

    @Override
    public void onItemsReceived(@NonNull List<Chatbot> items, @NonNull String category, int limit) {
        // Stored under CATEGORIES_KEY plus the category, which getChatbotsFromCategory reads and
        // downloadCategories(true) removes for each known category.
        cacheAll(items);

        if (limit == 0) {
            CachedResult result = new CachedResult(items, System.currentTimeMillis());
            resultCache.put(CATEGORIES_KEY.concat(category), result);
        }

        for (ResourceOperationListener listener : chatbotsFromCategoryListeners) {
            listener.onItemsReceived(items, category, limit);
        }
    }

    @Override
    public void onRequestFailed(@Nullable String serviceId, int reason) {
        for (ResourceOperationListener listener : chatbotsFromCategoryListeners) {
            listener.onRequestFailed(serviceId, reason);
        }
    }

    @Override
    public void onChatbotRequestSuccess(@NonNull String key, @NonNull Chatbot chatbot, @NonNull String etag, long expiration) {
        ProviderRegistry.getProvider().info(TAG, "onChatbotRequestSuccess", "serviceId = " + key + "; eTag = " +
                etag + "; expirationDate = " + expiration);

        // The etag and expiration are set on the received object before caching, so the stored
        // record carries them.
        chatbot.setEtag(etag);
        chatbot.setExpirationDate(expiration);

        // Waiting callbacks below receive the received object even when cacheChatbot kept the
        // stored record, for example a stored status-2 entry against a response with another
        // status.
        boolean changed = cacheChatbot(chatbot);
        getPreferences().remove(chatbot.getServiceId()); // clearing number of attempts for this chatbot

        notifyPendingChatbot(key, chatbot);

        if (changed) {
            // Dropping the parsed menu makes the next getPersistentMenu parse the new record's
            // menu.
            persistentMenuCache.remove(chatbot.getServiceId()); // invalidating the cached persistent menu

            notifyTransferError(chatbot);
        }
    }

    @Override
    public void onChatbotRequestSuccessWithNotModified(@NonNull String key, @NonNull String etag, long expiration) {
        ProviderRegistry.getProvider().info(TAG, "onChatbotRequestSuccessWithNotModified", "serviceId = " + key + "; eTag = " +
                etag + "; expirationDate = " + expiration);

        // Rebuilds the record from the stored one, clears the failure counter and answers waiting
        // callbacks. The persistent menu cache and the transfer listeners are not touched on this
        // path.
        Chatbot chatbot = handleChatbotNotModified(key, etag, expiration);
        getPreferences().remove(chatbot.getServiceId());
        notifyPendingChatbot(key, chatbot);
    }

    @NonNull
    private Chatbot handleChatbotNotModified(@NonNull String key, @NonNull String etag, long expiration) {
        ProviderRegistry.getProvider().info(TAG, "handleChatbotNotModified", "");

        // The key is the prefixed id the request was dispatched with, so no toSipUri step is
        // needed here.
        Chatbot stored = chatbotCache.get(key);

        // The new etag goes into the builder through setFirstMessage, and the new expiration
        // replaces the old one; everything else is copied from the stored record.
        Chatbot updated = new Chatbot.Builder().copyFrom(stored)
                .setFirstMessage(etag)
                .setExpirationDate(expiration)
                .build();

        cacheChatbot(updated);

        return updated;
    }

    @Override
    public void onChatbotRequestFailed(@NonNull String key,
                                       int reason,
                                       @NonNull String etag,
                                       long expiration,
                                       int failedAttempt,
                                       boolean userRequest) {
        ProviderRegistry.getProvider().warn(TAG, "onChatbotRequestFailed", "serviceId = " + key + "; reason = " + reason +
                "; eTag = " + etag + "; expirationDate = " + expiration + "; failedAttempts = " + failedAttempt +
                "; userRequest = " + userRequest);

        // Waiting callbacks hear of the failure first, then transfer listeners, and only then is
        // the attempt counter updated.
        notifyPendingError(key, reason);

        notifyTransferStatusChanged(key, reason, userRequest);

        // handling MAX failed attempts
        int numAttemps = getPreferences().getInt(key, 0) + failedAttempt;

        if (numAttemps >= MAX_FAILED_ATTEMPTS) {
            // reached max
            getPreferences().remove(key); // removing number of attempts
            handleVerifiedRemoval(key);
            return;
        }

        getPreferences().putInt(key, numAttemps);
    }

    private void handleVerifiedRemoval(@NonNull String key) {
        ProviderRegistry.getProvider().info(TAG, "handleVerifiedRemoval", "");

        // Looked up with the request key as given; when nothing is cached the event ends here and
        // transfer listeners are not called.
        Chatbot chatbot = chatbotCache.get(key);

        if (chatbot == null) {
            ProviderRegistry.getProvider().warn(TAG, "handleVerifiedRemoval", "No chatbot cached. Discard event.");
            return;
        }

        // Expiration 0 makes getChatbot treat the record as expired and re-request it on its next
        // call.
        Chatbot updated = new Chatbot.Builder().copyFrom(chatbot)
                .setVerified(false)
                .setFirstMessage(null)
                .setExpirationDate(0L)
                .build();

        cacheChatbot(updated);

        // Transfer listeners receive the rebuilt record whether or not cacheChatbot actually wrote
        // it.
        notifyTransferError(updated);
    }

    @Nullable
    public ChatbotCatalog getBaseCatalog() {
        // Null before the database load. After it, the call also runs the TTL check, which can
        // null the field and delete the file.
        if (!cacheReady) {
            return null;
        }

        return isBaseCatalogValid() ? baseCatalog : null;
    }

    @Nullable
    public List<MediaItem> getCategories() {
        // Returns a copy, so callers can change it without touching the cache.
        if (cacheReady && categories != null) {
            return new ArrayList<>(categories);
        }

        return null;
    }

    public int getUncategorizedItems() {
        // Not guarded by cacheReady; 0 until the first categories response.
        return uncategorizedItems;
    }

    @NonNull
    public Chatbot getChatbot(@Nullable String serviceId, boolean userRequest) {
        // Never returns null. When nothing is cached it returns a placeholder from Chatbot.of. In
        // the not-ready and empty-id branches the placeholder carries the id without the prefix.
        if (!cacheReady) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot", "BotSID[" + serviceId + "] Cache not ready");

            return Chatbot.of(serviceId);
        }

        if (TextUtils.isEmpty(serviceId)) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot", "Empty Service Id!");

            return Chatbot.of(serviceId);
        }

        String sipServiceId = toSipUri(serviceId);

        Chatbot cached = chatbotCache.get(sipServiceId);

        // With the chatbot service missing, no request is sent; the cached record or a placeholder
        // is returned.
        if (requestsManager.isChatbotServiceMissing()) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot", "BotSID[" + sipServiceId + "] Service info not enabled");

            return cached == null ? Chatbot.of(sipServiceId) : cached;
        }

        // A request for the same prefixed id is already in flight, so no second one is dispatched.
        if (requestsManager.isRequestActive(sipServiceId)) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot",
                    "BotSID[" + sipServiceId + "] Already downloading information, no request needed");

            return cached == null ? Chatbot.of(sipServiceId) : cached;
        }

        if (cached == null) {
            ProviderRegistry.getProvider().info(TAG, "getChatbot",
                    "BotSID[" + sipServiceId + "] Chatbot not found, requesting information");

            requestChatbotInformation(sipServiceId, null, userRequest);
            return Chatbot.of(sipServiceId);
        }

        // A record with any status other than 2 triggers a request but is returned as it is.
        if (cached.getInformationStatus() != 2) {
            ProviderRegistry.getProvider().info(TAG, "getChatbot",
                    "BotSID[" + cached.getServiceId() + "] Full chatbot information not available, requesting information");

            requestChatbotInformation(sipServiceId, cached, userRequest);
            return cached;
        }

        // Example: a status-2 record whose expiration is 1,000 ms in the past triggers a request,
        // and the stale record is still returned. Newer data then reaches callers only through the
        // callbacks fired when the response arrives.
        if (System.currentTimeMillis() > cached.getExpirationDate()) {
            ProviderRegistry.getProvider().info(TAG, "getChatbot",
                    "BotSID[" + cached.getServiceId() + "] Chatbot information is expired, requesting information");

            requestChatbotInformation(sipServiceId, cached, userRequest);
        }

        return cached;
    }

    public void requestChatbot(@NonNull String serviceId, @NonNull PendingChatbotCallback callback) {
        // Shortcut without forcing and without marking the request as user-triggered.
        requestChatbot(serviceId, false, false, callback);
    }

    public void requestChatbot(@NonNull String serviceId, boolean forceRequest, boolean userRequest,
                               @NonNull PendingChatbotCallback callback) {
        // The callback either runs synchronously on an early return or is parked in
        // pendingCallbacks until the dispatched or already running request reports back. The
        // reason codes are passed as given.
        if (!cacheReady) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot", "BotSID[" + serviceId + "] Cache not ready");

            callback.onGetChatbotInformationFailed(serviceId, 1);
            return;
        }

        // Unlike getChatbot this calls isEmpty directly, so the id must be non-null as annotated.
        if (serviceId.isEmpty()) {
            ProviderRegistry.getProvider().error(TAG, "getChatbot", "Empty Service Id!");

            callback.onGetChatbotInformationFailed(serviceId, 5);
            return;
        }

        String sipServiceId = toSipUri(serviceId);

        Chatbot cached = chatbotCache.get(sipServiceId);

        // A cached record with status 1 or 2 answers at once unless forced, even when its
        // expiration has passed.
        if (cached != null && !forceRequest
                && (cached.getInformationStatus() == 1 || cached.getInformationStatus() == 2)) {
            callback.onGetChatbotInformationSuccess(cached);
            return;
        }

        if (requestsManager.isChatbotServiceMissing()) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot", "BotSID[" + sipServiceId + "] Service info not enabled");

            callback.onGetChatbotInformationFailed(sipServiceId, 1);
            return;
        }

        // the callback is notified when the running request finishes
        if (requestsManager.isRequestActive(sipServiceId)) {
            ProviderRegistry.getProvider().warn(TAG, "getChatbot",
                    "BotSID[" + sipServiceId + "] Already downloading information, no request needed");

            // The callback joins the running request's waiting list; nothing new is dispatched.
            addToMultimap(sipServiceId, this.pendingCallbacks, callback);
            return;
        }

        if (cached == null) {
            ProviderRegistry.getProvider().info(TAG, "getChatbot",
                    "BotSID[" + sipServiceId + "] Chatbot not found, requesting information");

            // The callback is registered before dispatch, so a response delivered quickly on
            // another thread finds it.
            addToMultimap(sipServiceId, this.pendingCallbacks, callback);
            requestChatbotInformation(sipServiceId, null, userRequest);
            return;
        }

        if (forceRequest) {
            ProviderRegistry.getProvider().info(TAG, "getChatbot",
                    "BotSID[" + sipServiceId + "] Forcing chat details request");

            addToMultimap(sipServiceId, this.pendingCallbacks, callback);
            requestChatbotInformation(sipServiceId, cached, userRequest);
            return;
        }

        // Reached only for a cached record whose status is neither 1 nor 2, without force. An
        // expired record is re-requested.
        if (System.currentTimeMillis() > cached.getExpirationDate()) {
            ProviderRegistry.getProvider().info(TAG, "getChatbot",
                    "BotSID[" + cached.getServiceId() + "]. Chatbot information is expired, requesting information");

            addToMultimap(sipServiceId, this.pendingCallbacks, callback);
            requestChatbotInformation(sipServiceId, cached, userRequest);
            return;
        }

        // Example: a record with status 0 and an expiration still in the future ends here, with
        // reason 1 and no request.
        callback.onGetChatbotInformationFailed(sipServiceId, 1);
    }

    @NonNull
    private ChatbotPreferences getPreferences() {
        // Resolved on every call from the store named by the current config, so after a
        // configuration change both the attempt counters and the base catalog timestamp come from
        // the new store.
        return ChatbotPreferences.getInstance(context, config.getPreferencesName());
    }

    @NonNull
    private static String toSipUri(@NonNull String serviceId) {
        // Example: "SIP:bot@x" is kept as it is, and "bot@x" becomes "sip:bot@x".
        if (serviceId.toLowerCase(Locale.getDefault()).startsWith(SIP_PREFIX)) {
            return serviceId;
        }

        return SIP_PREFIX.concat(serviceId);
    }

    public boolean hasChatbot(@NonNull String serviceId) {
        // True for any cached record, whatever its information status.
        return chatbotCache.get(toSipUri(serviceId)) != null;
    }

    public boolean isMyChatbot(@NonNull String serviceId) {
        // False when the list was never loaded, was evicted or was cleared. Ids are compared
        // exactly as given, without the toSipUri step. Not guarded by cacheReady.
        CachedResult result = resultCache.get(MY_CHATBOTS_KEY);
        if (result == null) {
            return false;
        }

        for (Chatbot chatbot : result.getChatbots()) {
            if (chatbot.getServiceId().equals(serviceId)) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    public List<Chatbot> getChatbots() {
        // Snapshot of the records; not guarded by cacheReady, so before the load finishes it holds
        // whatever has been loaded so far.
        return new ArrayList<>(chatbotCache.values());
    }

    @NonNull
    public Set<String> getServiceIds() {
        // The returned set is a separate copy of the keys as stored.
        Set<String> serviceIds = new HashSet<>();
        for (Map.Entry<String, Chatbot> entry : chatbotCache.entrySet()) {
            serviceIds.add(entry.getKey());
        }

        return serviceIds;
    }

    @Nullable
    public List<Chatbot> getChatbotsFromCategory(@NonNull String category) {
        // Null when not ready or when no first-page list is stored for the category; otherwise a
        // copy.
        if (!cacheReady) {
            return null;
        }

        CachedResult result = resultCache.get(CATEGORIES_KEY.concat(category));
        if (result == null) {
            return null;
        }

        return new ArrayList<>(result.getChatbots());
    }

    @Nullable
    public List<Chatbot> getChatbotsFromLabel(@NonNull String label) {
        // Null when not ready or when no first-page list is stored for the label; otherwise a
        // copy.
        if (!cacheReady) {
            return null;
        }

        CachedResult result = resultCache.get(LABEL_KEY.concat(label));
        if (result == null) {
            return null;
        }

        return new ArrayList<>(result.getChatbots());
    }

    @Nullable
    public List<Chatbot> getSearchResults(@Nullable String query, @Nullable String category) {
        if (!cacheReady) {
            return null;
        }

        // The key is built by string concatenation, so a null query or category becomes the text
        // "null". search stores a list only for offset 0 with an empty query reported back.
        String key = QUERIED_KEY + query + category;
        CachedResult result = resultCache.get(key);
        if (result == null) {
            return null;
        }

        return new ArrayList<>(result.getChatbots());
    }

    @Nullable
    public List<Chatbot> getMyChatbots() {
        if (!cacheReady) {
            return null;
        }

        CachedResult result = resultCache.get(MY_CHATBOTS_KEY);
        if (result == null) {
            return null;
        }

        return new ArrayList<>(result.getChatbots());
    }

    public void invalidateCallABotCache() {
        ProviderRegistry.getProvider().info(TAG, "invalidateCallABotCache", "clearing call a bot memory cache");

        // The next searchCallABot goes to the network again.
        resultCache.remove(CALL_A_BOT_KEY);
    }

    public void invalidateNewChatbots() {
        ProviderRegistry.getProvider().info(TAG, "invalidateNewChatbots", "clearing new chatbots cache");

        // Removes the list stored for the label "NEW"; see NEW_KEY.
        resultCache.remove(NEW_KEY);
    }

    public void invalidateMyChatbots() {
        resultCache.remove(MY_CHATBOTS_KEY);
    }

    public boolean changeConfiguration(@NonNull ChatbotConfig configuration) {
        // Equality with the current config returns false with no changes, and the requests manager
        // is left as it is.
        if (configuration.equals(this.config)) {
            ProviderRegistry.getProvider().warn(TAG, "changeConfiguration", "Same config. Discarding event.");
            return false;
        }

        // The requests manager takes the new config in both of the remaining branches, before the
        // decision about clearing.
        requestsManager.replaceConfig(configuration);

        ChatbotConfig defaultConfig = ChatbotConfig.DEFAULT;
        // Caches are wiped only when neither the old nor the new config is DEFAULT. Example:
        // moving from DEFAULT to a custom config keeps every cache and returns false; moving from
        // custom A to custom B clears them and returns true. cacheReady stays true either way.
        if (!defaultConfig.equals(this.config) && !defaultConfig.equals(configuration)) {
            ProviderRegistry.getProvider().info(TAG, "changeConfiguration", "Clearing memory cache and database data");

            this.config = configuration;

            // deleteAll queues behind any pending inserts, so those land first and are then
            // deleted; inserts queued after this one remain.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DatabaseHelper.getInstance(context).getChatbotDao().deleteAll();
                }
            });

            baseCatalog = null;
            categories = null;

            resultCache.clear();
            chatbotCache.clear();

            scheduleCacheClearTimer();
            return true;
        }

        ProviderRegistry.getProvider().warn(TAG, "changeConfiguration",
                "No valid config changes. Discarding reset caches event.");

        this.config = configuration;

        scheduleCacheClearTimer();
        return false;
    }

    public void reconfigure(@NonNull ChatbotConfig configuration) {
        // Applies the config without any equality check and always performs the soft invalidate,
        // which keeps chatbot records, unlike changeConfiguration's wipe.
        this.config = configuration;

        requestsManager.replaceConfig(configuration);

        invalidate();

        // schedule new timer
        scheduleCacheClearTimer();
    }

    public boolean isCacheReady() {
        // Only reports the flag; see cacheReady for when it turns true.
        return cacheReady;
    }

    public void invalidate() {
        // Clears the catalog, categories and result lists, but keeps chatbot records rewritten
        // with no first message and expiration 0. getChatbot then re-requests each record, while
        // requestChatbot still answers status 1 or 2 records from the cache.
        ProviderRegistry.getProvider().info(TAG, "invalidate", "clearing memory cache");

        baseCatalog = null;

        categories = null;

        resultCache.clear();

        // The snapshot is built on the caller thread. cacheAll then runs on the executor, where
        // each saveChatbot queues its insert behind the current task.
        final List<Chatbot> snapshot = new ArrayList<>();

        // resets the etag and expiration date of every cached chatbot
        for (Chatbot chatbot : chatbotCache.values()) {
            Chatbot reset = new Chatbot.Builder().copyFrom(chatbot)
                    .setFirstMessage(null)
                    .setExpirationDate(0L)
                    .build();

            snapshot.add(reset);
        }

        // storing the reset chatbots
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cacheAll(snapshot);
            }
        });
    }

    public void reset() {
        // Always returns to DEFAULT and wipes the memory caches and the database. A later
        // changeConfiguration to a custom config therefore takes the branch that keeps the caches.
        ProviderRegistry.getProvider().info(TAG, "reset", "Clearing memory cache and database data");

        this.config = ChatbotConfig.DEFAULT;

        requestsManager.replaceConfig(this.config);

        // Queued in order, like the wipe in changeConfiguration, so earlier pending inserts are
        // written and then deleted.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper.getInstance(context).getChatbotDao().deleteAll();
            }
        });

        baseCatalog = null;
        categories = null;

        resultCache.clear();
        chatbotCache.clear();

        scheduleCacheClearTimer();
    }

    @Nullable
    public List<NavigationItem> getPersistentMenu(@NonNull String serviceId) {
        // Not guarded by cacheReady. Returns null when there is no cached record or it has no raw
        // menu.
        String sipServiceId = toSipUri(serviceId);

        Chatbot chatbot = chatbotCache.get(sipServiceId);
        if (chatbot != null && chatbot.getPersistentMenu() != null) {
            // A parsed menu is reused until onChatbotRequestSuccess caches a changed record for
            // this id.
            if (persistentMenuCache.containsKey(sipServiceId)) {
                return persistentMenuCache.get(sipServiceId);
            }

            List<NavigationItem> persistentMenu = ChatbotInformationParser.parsePersistentMenu(chatbot.getPersistentMenu());
            // An empty parse is neither stored nor returned, so the method returns null and parses
            // again on the next call.
            if (!persistentMenu.isEmpty()) {
                persistentMenuCache.put(sipServiceId, persistentMenu);
                return persistentMenu;
            }
        }

        return null;
    }

    public void search(@Nullable String query, @Nullable String category, @IntRange(from = 1L) int limit,
                       @IntRange(from = 0L) int offset) {
        // Same search without location.
        search(query, category, limit, offset, null, null);
    }

    public void search(@Nullable String query, @Nullable final String category, @IntRange(from = 1L) int limit,
                       @IntRange(from = 0L) final int offset, @Nullable Double latitude, @Nullable Double longitude) {
        // A null query is sent as an empty keyword. The offset and category are captured by the
        // callback below, which caches each result and notifies transfer listeners for records
        // that changed.
        if (cacheReady && !requestsManager.isAccountsServiceMissing()) {
            Request.Builder builder = new Request.Builder()
                    .setType(4)
                    .setKeyword(query == null ? "" : query)
                    .setCategoryId(category)
                    .setLimit(limit)
                    .setOffset(offset)
                    .setLatitude(latitude)
                    .setLongitude(longitude)
                    .setSearchResultListener(new SearchResultListener<Chatbot>() {
                        @Override
                        public void onSearchResults(@Nullable String searchQuery, @NonNull List<Chatbot> chatbots) {
                            for (Chatbot chatbot : chatbots) {
                                if (cacheChatbot(chatbot)) {
                                    notifyTransferError(chatbot);
                                }
                            }

                            // Only an offset-0 response whose reported query is null or empty is
                            // stored. The key pattern matches getSearchResults, using the query
                            // from the callback and the captured category.
                            if (offset == 0 && TextUtils.isEmpty(searchQuery)) {
                                String key = QUERIED_KEY + searchQuery + category;
                                CachedResult result = new CachedResult(chatbots, System.currentTimeMillis());
                                resultCache.put(key, result);
                            }

                            for (SearchResultListener listener : searchResultListeners) {
                                listener.onSearchResults(searchQuery, chatbots);
                            }
                        }

                        @Override
                        public void onSearchFailed(@Nullable String searchQuery) {
                            for (SearchResultListener listener : searchResultListeners) {
                                listener.onSearchFailed(searchQuery);
                            }
                        }
                    });

            ProviderRegistry.getProvider().debug(TAG, "search", "adding SEARCH (" + query + ") request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "search", "cache or network not available, discarding request");
    }

    public void searchByNickname(@NonNull String nickname, @NonNull final NicknameSearchListener listener) {
        // Guarded by the chatbot service rather than the accounts service. A linear scan returns
        // the first cached record with this nickname and status 2 synchronously, without any
        // request.
        if (cacheReady && !requestsManager.isChatbotServiceMissing()) {
            for (Chatbot chatbot : chatbotCache.values()) {
                if (TextUtils.equals(chatbot.getNickname(), nickname) && chatbot.getInformationStatus() == 2) {
                    ProviderRegistry.getProvider().info(TAG, "searchByNickname",
                            "found chatbot with nickname " + nickname + " on cache");

                    listener.onChatbotFound(nickname, chatbot);
                    return;
                }
            }

            Request.Builder builder = new Request.Builder()
                    .setType(5)
                    .setKeyword(nickname)
                    .setNicknameSearchListener(new NicknameSearchListener() {
                        @Override
                        public void onNicknameSearchFailed(@NonNull String searchedNickname) {
                            listener.onNicknameSearchFailed(searchedNickname);
                        }

                        @Override
                        public void onChatbotFound(@NonNull String searchedNickname, @NonNull Chatbot chatbot) {
                            // The found record is cached, and transfer listeners hear of it only
                            // when cacheChatbot wrote it, before the caller's listener is called.
                            if (cacheChatbot(chatbot)) {
                                notifyTransferError(chatbot);
                            }

                            listener.onChatbotFound(searchedNickname, chatbot);
                        }
                    });

            ProviderRegistry.getProvider().debug(TAG, "searchByNickname",
                    "adding SEARCH_BY_NICKNAME (" + nickname + ") request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "searchByNickname", "cache or network not available, discarding request");
    }

    public void searchCallABot(@NonNull final CallABotListener listener) {
        if (cacheReady && !requestsManager.isAccountsServiceMissing()) {
            // The cached list is served without any request until invalidateCallABotCache, timer
            // eviction or a wholesale resultCache clear removes it.
            CachedResult cachedResult = resultCache.get(CALL_A_BOT_KEY);
            if (cachedResult != null) {
                ProviderRegistry.getProvider().info(TAG, "searchCallABot", "found call a bot capable chatbots on cache");

                listener.onCallABotChatbots(cachedResult.getChatbots());
                return;
            }

            Request.Builder builder = new Request.Builder()
                    .setType(6)
                    .setLimit(Integer.MAX_VALUE)
                    .setOffset(0)
                    .setCallABotSearchListener(new CallABotListener() {
                        @Override
                        public void onCallABotChatbots(@NonNull List<Chatbot> chatbots) {
                            for (Chatbot chatbot : chatbots) {
                                if (cacheChatbot(chatbot)) {
                                    notifyTransferError(chatbot);
                                }
                            }

                            // The whole response list is stored, whatever cacheChatbot decided for
                            // each record. A failure is forwarded and nothing is cached.
                            CachedResult result = new CachedResult(chatbots, System.currentTimeMillis());
                            resultCache.put(CALL_A_BOT_KEY, result);

                            listener.onCallABotChatbots(chatbots);
                        }

                        @Override
                        public void onCallABotFailed() {
                            listener.onCallABotFailed();
                        }
                    });

            ProviderRegistry.getProvider().debug(TAG, "searchCallABot", "adding SEARCH_BY_CALL_A_BOT request to queue");

            requestsManager.dispatchRequest(builder.build());
            return;
        }

        ProviderRegistry.getProvider().error(TAG, "searchCallABot", "cache or network not available, discarding request");
    }
}
