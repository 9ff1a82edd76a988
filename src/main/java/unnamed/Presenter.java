package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Implementations are asked to connect, filter, sort and edit entries; several lookups may return
 * nothing.
 */
public interface Presenter {
    void registerCategoriesListener ( ItemsLoadedCallback callback );

    void registerBaseCatalogListener ( BaseCatalogListener filter );

    void registerLabelListener ( LabelListener sorter );

    void registerStateListener ( StoreItemChangeListener policy );

    void unregisterStateListener ();

    void unregisterLabelListener ();

    void refreshBaseCatalog ( String address , int port , boolean secured , boolean trustAllCertificates );

    void registerSearchListener ( ArrayListResultCallback registration );

    void unregisterCategoriesListener ();

    void unregisterBaseCatalogListener ();

    /**
     * getAll, getEntry, listItems and findEntries may return null rather than an empty result;
     * callers must check.
     */
    @Nullable
    public ArrayList getBaseCatalogItems ();

    @Nullable
    public FeaturedResult getBaseCatalogFeaturedItem ( int id );

    @Nullable
    public ArrayList getCategories ( boolean append );

    boolean isFeatureEnabled ();

    boolean isPendingInstall ( String key );

    @Nullable
    public ArrayList getItemsFromLabel ( String name , int mode , String key , boolean ignoreCase );

    void installItem ( String tag );

    void cancelItemInstall ( String tag );

    void uninstallItem ( String key );

    void unregisterSearchListener ();

    void fetchItemsFromLabel ( int mode , int type , String body , String key );
    /**
     * Store list screens (StoreListFragment) talk to their controller through these; each maps to
     * the label/state calls above.
     */
    default void register(LabelListener listener) {
        registerLabelListener(listener);
    }

    default void subscribe(StoreItemEventListener listener) {
        registerStateListener(listener::handleEvent);
    }

    default void pause() {
        unregisterLabelListener();
    }

    default void release() {
        unregisterStateListener();
    }

    @Nullable
    default ArrayList loadItems(String storeKey, int limit, String label, boolean forceRefresh) {
        return getItemsFromLabel(storeKey, limit, label, forceRefresh);
    }

    default void loadPage(int offset, int limit, String storeKey, String label) {
        fetchItemsFromLabel(offset, limit, storeKey, label);
    }

    @Nullable
    default FeaturedResult getFeaturedResult(int limit) {
        return getBaseCatalogFeaturedItem(limit);
    }

    /** Item actions of the store lists (StoreListFragment2): get/update an item, cancel its download, remove it. */
    default void addItem(String id) {
        installItem(id);
    }

    default void updateItem(String id) {
        // states 2/3 (downloading/installing) show a "cancel" action button
        cancelItemInstall(id);
    }

    default void removeItem(String id) {
        uninstallItem(id);
    }

    /** Whether the store behind this controller can serve lists at all. */
    default boolean isAvailable() {
        return isFeatureEnabled();
    }

    /**
     * Search screens (SearchFragment) take the search results and item state changes through
     * these; each maps to the search/state calls above.
     */
    default void addListener(ArrayListResultCallback listener) {
        registerSearchListener(listener);
    }

    default void removeListener() {
        unregisterSearchListener();
    }

    default void addStateListener(StateListener listener) {
        registerStateListener(listener::onItemSelected);
    }

    default void removeStateListener() {
        unregisterStateListener();
    }

    /** A search can run only while the store behind this controller serves lists. */
    default boolean isSearchAvailable() {
        return isAvailable();
    }

    /**
     * The base catalog screen of the sticker store (MessageListFragment) talks to its controller
     * through these; each maps to the base catalog/state calls above.
     */
    @Nullable
    default ArrayList getCachedCatalog() {
        return getBaseCatalogItems();
    }

    /** userAction: asked for by the user (pull to refresh); forceRefresh: drop the cached catalog first. */
    default void requestCatalog(String type, int limit, boolean userAction, boolean forceRefresh) {
        refreshBaseCatalog(type, limit, forceRefresh, userAction);
    }

    default void addCatalogListener(BaseCatalogListener listener) {
        registerBaseCatalogListener(listener);
    }

    default void removeCatalogListener() {
        unregisterBaseCatalogListener();
    }

    /** Item state changes (install progress, subscribe results) reach the list as navigation to that item. */
    default void addStoreListener(StoreNavigationListener listener) {
        registerStateListener(listener::onNavigate);
    }

    default void removeStoreListener() {
        unregisterStateListener();
    }

    /** The store lists need the network; offline they show their error state. */
    default boolean isOnline() {
        return com.lanretix.android.cmail.utils.DeviceUtils.isNetworkConnected();
    }
}
