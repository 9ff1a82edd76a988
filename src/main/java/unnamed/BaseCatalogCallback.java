package unnamed;

import androidx.annotation.Nullable;

/**
 * Result of a store base catalog request (see {@link BaseCatalogOperation}).
 */
public interface BaseCatalogCallback {
    /**
     * @param success    whether the request and the parse succeeded
     * @param catalog    the parsed catalog; null on failure
     * @param json       the raw response, kept so the catalog can be cached; null on failure
     * @param userAction true when the app asked for the catalog, false for requests the store
     *                   library starts by itself
     */
    void onBaseCatalogOperationFinished(boolean success, @Nullable StoreBaseCatalog catalog, @Nullable byte[] json, boolean userAction);
}
