/*
 * Combines several named handlers into one. Requests go to each handler that is also a
 * StreamTransformer, in insertion order, until one returns a non-null request. Responses are
 * routed by header name to the handler registered under that name. Both paths return null when no
 * handler answers.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CompositeDeserializer implements StreamTransformer {

    public final Map<String, DnsResolver> handlersByName;
    public final LinkedHashMap handlersByType;

    /**
     * The given map is stored as handlersByName. Lookup lowercases header names, so a key
     * containing upper-case letters can never match.
     */
    public CompositeDeserializer(LinkedHashMap handlers) {
        this.handlersByName = handlers;
        this.handlersByType = new LinkedHashMap<>();
        // keep only the handlers that can also transform requests
        for (Map.Entry entry : (Set<Map.Entry>) handlers.entrySet()) {
            if (entry.getValue() instanceof StreamTransformer) {
                handlersByType.put(entry.getKey(), (StreamTransformer) entry.getValue());
            }
        }
    }

    @Override
    public final HttpRequest transform(ConnectionRoute route, HttpRequest request) throws IOException {
        // Iteration follows the LinkedHashMap's insertion order, so the earliest added handler
        // wins when several could answer.
        for (Map.Entry entry : (Set<Map.Entry>) handlersByType.entrySet()) {
            HttpRequest result = ((StreamTransformer) entry.getValue()).transform(route, request);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public final HttpRequest lookup(ConnectionRoute route, HttpResponse response) throws IOException {
        List<ResponseHeader> headers = response.getHeaders();

        if (!headers.isEmpty()) {
            // Headers are checked in list order, and the first one whose name has a handler
            // decides. That handler's result is returned even when it is null, and later headers
            // are not tried.
            for (ResponseHeader header : headers) {
                String name = header.name;
                DnsResolver handler;
                if (name != null) {
                    // Lowercasing uses the default locale, so letter mapping can differ by device
                    // locale, as with the Turkish dotted i.
                    handler = handlersByName.get(name.toLowerCase(Locale.getDefault()));
                } else {
                    handler = null;
                }

                if (handler != null) {
                    return handler.lookup(route, response);
                }
            }
        }

        return null;
    }

}
