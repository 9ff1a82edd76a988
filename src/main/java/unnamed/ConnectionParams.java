/*
 * Immutable bundle of the settings and callbacks for one catalog or package request, set once
 * through the constructor, plus a mutable reference count that starts at zero and is only lowered
 * here. The three nested annotations are source-only markers with no members, so nothing of them
 * is left at run time. headers keeps the HashMap passed in rather than a copy, so later changes
 * the caller makes to that map show through it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public final class ConnectionParams {

	@Retention(RetentionPolicy.SOURCE)
	public @interface RefMode {}

	@Retention(RetentionPolicy.SOURCE)
	public @interface HeaderMode {}

	@Retention(RetentionPolicy.SOURCE)
	public @interface ConnectionMode {}

	public final int requestType;
	/**
	 * Not final and not synchronized, and --refCount is not atomic, so updates from several
	 * threads need outside locking.
	 */
	public int refCount;
	public final String catalogType;
	public final int limit;
	public final int offset;
	public final String search;
	public final boolean shouldCache;
	public final Map<String, String> headers;
	public final String label;
	public final String category;
	public final String recommended;
	public final int packageRequestType;
	public final String packageId;
	public final boolean retry;
	public final String version;
	public final String username;
	public final PackAvailabilityListener packageListener;
	public final BaseCatalogCallback baseCatalogCallback;
	public final int type;
	public final String host;
	public final String path;
	public final PackageOperationCallback packageCallback;
	public final CategoriesCallback categoriesCallback;
	public final StoreStatusCallback statusCallback;
	public final StoreEventCallback myCatalogCallback;

	/**
	 * Takes all 24 values by position; several neighbouring parameters share a type (String, int
	 * or a callback), so swapped arguments still compile.
	 */
	public ConnectionParams(int requestType, String catalogType, int limit, int offset, String search, boolean shouldCache, HashMap headers, String label
		, String category, String recommended, int packageRequestType, String packageId, boolean retry, String version
		, String username, PackAvailabilityListener packageListener, int type, String host, String path, BaseCatalogCallback baseCatalogCallback, StoreStatusCallback statusCallback
		, CategoriesCallback categoriesCallback, StoreEventCallback myCatalogCallback, PackageOperationCallback packageCallback) {
		this.requestType = requestType;
		this.catalogType = catalogType;
		this.limit = limit;
		this.offset = offset;
		this.search = search;
		this.shouldCache = shouldCache;
		this.headers = headers;
		this.label = label;
		this.category = category;
		this.recommended = recommended;
		this.packageRequestType = packageRequestType;
		this.packageId = packageId;
		this.retry = retry;
		this.version = version;
		this.username = username;
		this.packageListener = packageListener;
		this.type = type;
		this.host = host;
		this.path = path;
		this.baseCatalogCallback = baseCatalogCallback;
		this.statusCallback = statusCallback;
		this.categoriesCallback = categoriesCallback;
		this.myCatalogCallback = myCatalogCallback;
		this.packageCallback = packageCallback;

		refCount = 0;
	}

	/**
	 * Decrement reference count
	 */
	public final void decrementRefCount() {
		// Lowers the count by one per call; the value is not clamped at zero.
		--refCount;
	}

	// not meant to be called
	public ConnectionParams() {
		throw null;
	}
}
