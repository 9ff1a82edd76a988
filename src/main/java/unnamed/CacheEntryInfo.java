/*
 * Carries the values a cache entry is built from: validators, timing values, headers in map and
 * list form, and the raw body bytes.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface CacheEntryInfo {
    final class CacheEntryBuilder {
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
        public List<HttpHeader> allResponseHeaders;
        public byte[] data;

        public CacheEntryBuilder() {
            // Starts with an empty map, so responseHeaders is not null even when no headers are
            // assigned.
            responseHeaders = Collections.emptyMap();
        }
    }
}
