/*
 * Caches store packages in memory and keeps the downloaded base catalog both in memory and as a
 * file at the configured path. packages holds at most one entry per id; savePackage fills it from
 * single saves, batches and every list of a loaded base catalog. listCache holds package pages
 * under keys from buildKey, each with a save time that getListPackages compares against
 * expirationMillis. saveBaseCatalog writes the raw bytes, records the request time in preferences
 * and loads the parsed catalog, while the clear methods drop each part again. Only the categories
 * are cleared under CACHE_LOCK.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StoreCache {
    public static final Object CACHE_LOCK = new Object();
    public CopyOnWriteArrayList<ActionData> packages;
    public ArrayList categories;
    public ConcurrentHashMap<String, CacheEntry> listCache;
    public StoreBaseCatalog baseCatalog;
    public long fetchTime;
    public long updateTime;
    public long baseCatalogTime;
    public long expirationMillis;
    /**
     * How long the downloaded base catalog stays valid, set when the store starts.
     */
    public long ttl;

    /**
     * Joins the four parts with no separator, replacing each null or empty part with "_":
     * buildKey("12", null, "0", "") gives "12_0_". The save, clear and get methods for list pages
     * all build their keys here.
     */
    public static String buildKey(String catId, String filter, String placement, String version) {
        return new StringBuilder(new StringBuilder(new StringBuilder(new StringBuilder("").append(TextUtils.isEmpty(catId) ? "_" : catId).toString()).append(TextUtils.isEmpty(filter) ? "_" : filter).toString()).append(TextUtils.isEmpty(placement) ? "_" : placement).toString()).append(TextUtils.isEmpty(version) ? "_" : version).toString();
    }

    /**
     * Stores the catalog and merges its package lists into packages; a null list is treated as
     * empty. The order is featured, new, free, top, recommended, and a later list replaces an entry
     * with the same id.
     */
    public final void loadBaseCatalog(@NonNull StoreBaseCatalog baseCatalog2) {
        List<ActionData> list;
        this.baseCatalog = baseCatalog2;
        List<ActionData> list2 = baseCatalog2.featured;
        if (list2 == null) {
            list = new ArrayList();
        } else {
            list = list2;
        }
        // savePackage moves a replaced entry to the end, so later lists also decide the final
        // order.
        for (ActionData packageAction : list) {
            savePackage(packageAction);
        }
        List<ActionData> e = baseCatalog2.newItems;
        if (e == null) {
            e = new ArrayList<>();
        }
        for (ActionData packageAction5 : e) {
            savePackage(packageAction5);
        }
        List<ActionData> d = baseCatalog2.free;
        if (d == null) {
            d = new ArrayList<>();
        }
        for (ActionData packageAction4 : d) {
            savePackage(packageAction4);
        }
        List<ActionData> c2 = baseCatalog2.top;
        if (c2 == null) {
            c2 = new ArrayList<>();
        }
        for (ActionData packageAction3 : c2) {
            savePackage(packageAction3);
        }
        List<ActionData> b2 = baseCatalog2.recommended;
        if (b2 == null) {
            b2 = new ArrayList<>();
        }
        for (ActionData packageAction2 : b2) {
            savePackage(packageAction2);
        }
    }

    /**
     * One cached page of packages plus the time it was saved, used for expiry.
     */
    public static final class CacheEntry {
        public List<ActionData> packages;
        public long timestamp;

        private CacheEntry() {
        }
    }

    /**
     * Empties every in-memory part and deletes the catalog file; the time fields and the stored
     * request time are not reset.
     */
    public final void clearAll() {
        SharedState.current.debug("StoreCache", "clearAll", "");
        clearBaseCatalog();
        clearCategories();
        this.listCache.clear();
        this.packages.clear();
    }

    /**
     * The file is deleted only if it exists, and the in-memory catalog is dropped either way.
     */
    public final void clearBaseCatalog() {
        File baseCatalogFile = new File(((StoreConfigurationImpl) SharedState.configuration).getBaseCatalogPath());
        if (baseCatalogFile.exists()) {
            baseCatalogFile.delete();
        }
        this.baseCatalog = null;
        SharedState.current.debug("StoreCache", "clearBaseCatalog", "base catalog cache and file deleted");
    }

    public final void clearCategories() {
        synchronized (CACHE_LOCK) {
            this.categories = null;
            SharedState.current.debug("StoreCache", "clearCategories", "categories cleared");
        }
    }

    /**
     * startIndex fills the placement slot of the key, just as it does in saveListPackages and
     * getListPackages.
     */
    public final void clearListPackages(@NonNull String catId, @Nullable String filter, @Nullable String startIndex, @Nullable String version) {
        String key = buildKey(catId, filter, startIndex, version);
        this.listCache.remove(key);
        SharedState.current.debug("StoreCache", "clearListPackages", "cache cleared for key = " + key);
    }

    public final void saveBaseCatalog(byte[] bytes, StoreBaseCatalog baseCatalog2) {
        String filePath = ((StoreConfigurationImpl) SharedState.configuration).getBaseCatalogPath();
        File baseCatalogFile = new File(filePath);
        // Any old file is removed before writing, and the parent directories are created if
        // needed.
        if (baseCatalogFile.exists()) {
            baseCatalogFile.delete();
        }
        try {
            baseCatalogFile.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(baseCatalogFile)) {
                stream.write(bytes);
            }
            SharedState shared = SharedState.current;
            shared.debug("StoreLib.Utils", "storeFile", "file saved on " + filePath);
        } catch (IOException e) {
            SharedState shared2 = SharedState.current;
            shared2.error("StoreLib.Utils", "storeFile", "IOException. e = " + e.getMessage());
        }
        this.baseCatalogTime = System.currentTimeMillis();
        // The save time is kept both in baseCatalogTime and in preferences under
        // "base_catalog_last_request".
        PreferencesManager.getInstance(true).putLong("base_catalog_last_request", this.baseCatalogTime);
        loadBaseCatalog(baseCatalog2);
        SharedState.current.debug("StoreCache", "saveBaseCatalog", "base catalog file saved on disk and cache updated");
    }

    public final void saveListPackages(@NonNull String catId, @Nullable String filter, @Nullable String startIndex, @Nullable String version, ArrayList packages) {
        String key = buildKey(catId, filter, startIndex, version);
        long timestamp = System.currentTimeMillis();
        CacheEntry entry = new CacheEntry();
        entry.packages = packages;
        entry.timestamp = timestamp;
        // Replaces any earlier entry for the same key and stores the caller's list itself, not a
        // copy.
        this.listCache.put(key, entry);
        SharedState.current.debug("StoreCache", "saveListPackages", "saved " + packages.size() + " packages on key " + key);
    }

    /**
     * A null package is logged and ignored.
     */
    public final void savePackage(ActionData packageAction) {
        if (packageAction == null) {
            SharedState.current.error("StoreCache", "savePackage", "package is null");
            return;
        }
        String packageId = packageAction.id;
        // Linear search by id. The first match is removed and the new package appended, so a
        // replaced package moves to the end and each id appears once.
        Iterator<ActionData> it = this.packages.iterator();
        ActionData existingPackage = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ActionData next = it.next();
            if (next.id.equals(packageId)) {
                existingPackage = next;
                break;
            }
        }
        CopyOnWriteArrayList copyOnWriteArrayList = this.packages;
        if (existingPackage != null) {
            copyOnWriteArrayList.remove(existingPackage);
        }
        copyOnWriteArrayList.add(packageAction);
    }

    public final void savePackages(ArrayList packages) {
        if (packages == null) {
            SharedState.current.error("StoreCache", "savePackages", "packages are null");
            return;
        }
        Iterator<ActionData> it = packages.iterator();
        while (it.hasNext()) {
            savePackage(it.next());
        }
    }

    /**
     * Returns null when nothing is cached or the entry has expired, otherwise a copy limited to
     * count items. With 10 cached, count 4 gives the first 4 and count 15 gives all 10. count must
     * not be negative, because subList would throw.
     */
    @Nullable
    public final List<ActionData> getListPackages(@NonNull String catId, @Nullable String filter, @Nullable String startIndex, @Nullable String version, int count) {
        String key = buildKey(catId, filter, startIndex, version);
        CacheEntry entry = this.listCache.get(key);
        if (entry == null || entry.packages == null) {
            SharedState.current.debug("StoreCache", "getListPackages", "no cached packages for key = " + key);
            return null;
        } else if (System.currentTimeMillis() - entry.timestamp >= this.expirationMillis) {
            SharedState shared = SharedState.current;
            shared.debug("StoreCache", "getListPackages", "cache for key " + key + " expired");
            entry.packages = null;
            return null;
        } else {
            // Because the list is copied first, callers cannot change the cached list through the
            // returned view.
            ArrayList arrayList = new ArrayList(entry.packages);
            List subList = arrayList;
            if (count < arrayList.size()) {
                subList = arrayList.subList(0, count);
            }
            SharedState shared2 = SharedState.current;
            shared2.debug("StoreCache", "getListPackages", "returning " + subList.size() + " packages for key = " + key);
            return subList;
        }
    }
}
