/*
 * Holds named lists of header values and, on first request, joins each list into one
 * comma-separated string, caching the result as a read-only map. The cache is filled under
 * double-checked locking, so concurrent callers build it at most once and then share it.
 * StringHeader is a value that returns a fixed string, and Builder starts from a shared default
 * map holding a sanitized User-Agent, which copyHeadersIfNeeded turns into private mutable lists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements DefaultConfigProvider {
    /**
     * Volatile so a thread that sees a non-null value also sees the fully built map it refers to.
     */
    public volatile Map<String, String> cachedHeaders;
    public final Map<String, List<HeaderValue>> headers;

    public LazyHeaders(Map<String, List<HeaderValue>> map) {
        // A read-only view of the given map, so later changes to that map still show through until
        // the cache is built, after which getSettings keeps returning the earlier joined values.
        this.headers = Collections.unmodifiableMap(map);
    }

    @Override // unnamed.DefaultConfigProvider
    public final Map<String, String> getSettings() {
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(buildHeaderMap());
                }
            }
        }
        return this.cachedHeaders;
    }

    /**
     * Example: values "a", "", "b" give "a,b"; a key whose values are all empty is left out of the
     * result.
     */
    public final HashMap buildHeaderMap() {
        HashMap headerMap = new HashMap();
        for (Map.Entry entry : this.headers.entrySet()) {
            List list = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String value = ((HeaderValue) list.get(i)).getValue();
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value);
                    if (i != list.size() - 1) {
                        sb.append(',');
                    }
                }
            }
            String string = sb.toString();
            if (!TextUtils.isEmpty(string)) {
                headerMap.put(entry.getKey(), string);
            }
        }
        return headerMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LazyHeaders)) {
            return false;
        }
        // Equality and hash use only the source headers, never the cache, so a cached and an
        // uncached instance with equal headers are equal.
        return this.headers.equals(((LazyHeaders) obj).headers);
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }

    public static final class StringHeader implements HeaderValue {
        public final String value;

        public StringHeader(String str) {
            this.value = str;
        }

        @Override // unnamed.HeaderValue
        public final String getValue() {
            return this.value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof StringHeader)) {
                return false;
            }
            return this.value.equals(((StringHeader) obj).value);
        }

        @Override
        public final int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public final String toString() {
            return "StringHeaderFactory{value='" + this.value + "'}";
        }
    }

    public static final class Builder {
        public static final Map<String, List<HeaderValue>> DEFAULT_HEADERS;
        /**
         * True while headers may still be the shared read-only DEFAULT_HEADERS map.
         */
        public boolean copyOnWrite = true;
        public Map<String, List<HeaderValue>> headers = DEFAULT_HEADERS;
        public boolean userAgentDefault = true;

        static {
            // Taken from the http.agent system property; the User-Agent entry is added only when
            // it is non-empty.
            String property = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(property)) {
                int length = property.length();
                StringBuilder sb = new StringBuilder(property.length());
                for (int i = 0; i < length; i++) {
                    char ch = property.charAt(i);
                    // Replace control and non-ASCII characters, which are not allowed in header values
                    sb.append((ch <= 31 && ch != '\t') || ch >= 127 ? '?' : ch);
                }
                property = sb.toString();
            }
            HashMap map = new HashMap(2);
            if (!TextUtils.isEmpty(property)) {
                map.put("User-Agent", Collections.singletonList(new StringHeader(property)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(map);
        }

        public final void copyHeadersIfNeeded() {
            // The first call replaces headers with a HashMap of fresh ArrayLists; later calls do
            // nothing, so the shared defaults stay untouched.
            if (this.copyOnWrite) {
                this.copyOnWrite = false;
                HashMap map = new HashMap(this.headers.size());
                for (Map.Entry entry : this.headers.entrySet()) {
                    map.put(entry.getKey(), new ArrayList((Collection) entry.getValue()));
                }
                this.headers = map;
            }
        }
    }
}
