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

	/**
	 * Plain value holder: every field except refCount is fixed at construction.
	 */
	public final int id;
	/**
	 * Starts at 0 and is changed without synchronization, so counting must stay on one thread.
	 */
	public int refCount;
	public final String name;
	public final int timeout;
	public final int retries;
	public final String path;
	public final boolean secure;
	public final Map<String, String> headers;
	public final String token;
	public final String userAgent;
	public final String accept;
	public final int version;
	public final String contentType;
	public final boolean cacheEnabled;
	public final String cacheKey;
	public final String locale;
	public final PackStatusCallback callback;
	public final BaseCatalogCallback catalogCallback;
	public final int maxSize;
	public final String endpoint;
	public final String region;
	public final ErrorHandler errorHandler;
	public final CachePolicy cachePolicy;
	public final RetryPolicy retryPolicy;
	public final ProxyConfig proxy;

	public ConnectionParams(int id, String name, int timeout, int retries, String path, boolean secure, HashMap headers, String token
		, String userAgent, String accept, int version, String contentType, boolean cacheEnabled, String cacheKey
		, String locale, PackStatusCallback callback, int maxSize, String endpoint, String region, BaseCatalogCallback catalogCallback, RetryPolicy retryPolicy
		, CachePolicy cachePolicy, ProxyConfig proxy, ErrorHandler errorHandler) {
		this.id = id;
		this.name = name;
		this.timeout = timeout;
		this.retries = retries;
		this.path = path;
		this.secure = secure;
		// The map is stored as passed, not copied, so later changes by the caller show through.
		this.headers = headers;
		this.token = token;
		this.userAgent = userAgent;
		this.accept = accept;
		this.version = version;
		this.contentType = contentType;
		this.cacheEnabled = cacheEnabled;
		this.cacheKey = cacheKey;
		this.locale = locale;
		this.callback = callback;
		this.maxSize = maxSize;
		this.endpoint = endpoint;
		this.region = region;
		this.catalogCallback = catalogCallback;
		this.retryPolicy = retryPolicy;
		this.cachePolicy = cachePolicy;
		this.proxy = proxy;
		this.errorHandler = errorHandler;

		refCount = 0;
	}

	/**
	 * Decrement reference count
	 */
	public final void decrementRefCount() {
		// Nothing stops the count from going below zero.
		--refCount;
	}

	// not meant to be called
	public ConnectionParams() {
		throw null;
	}
}
