/*
 * Holds a network response body with its headers in two forms: the raw list, kept read-only, and a
 * name-to-value map. The first constructor builds the map from the list and does not keep the
 * status code or the timeout.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkResponseData {
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    public final List<HttpHeader> allHeaders;

    public NetworkResponseData(int statusCode, byte[] data, boolean notModified, long requestTimeout, List<HttpHeader> allHeaders) {
        this(data, toHeaderMap(allHeaders), allHeaders, notModified);
    }

    private static Map<String, String> toHeaderMap(List<HttpHeader> headers) {
        Map<String, String> map;
        // A null list gives a null map and an empty list gives the shared empty map, so callers
        // can tell "no headers known" from "no headers".
        if (headers == null) {
            map = null;
        } else if (headers.isEmpty()) {
            map = Collections.emptyMap();
        } else {
            // Names are matched without regard to case, and a repeated header keeps only its last
            // value: "Set-Cookie: a" then "set-cookie: b" maps to b.
            map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (HttpHeader header : headers) {
                map.put(header.name, header.value);
            }
        }
        return map;
    }

    public NetworkResponseData(byte[] data, Map<String, String> headers, List<HttpHeader> allHeaders, boolean notModified) {
        this.data = data;
        this.headers = headers;
        if (allHeaders == null) {
            this.allHeaders = null;
        } else {
            // The list is wrapped, not copied, so later changes to the caller's list show through.
            this.allHeaders = Collections.unmodifiableList(allHeaders);
        }
        this.notModified = notModified;
    }
}
