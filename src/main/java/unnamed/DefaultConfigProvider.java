/*
 * Interface whose shared defaultConfig is built once at initialization from a builder with isUsed
 * set; implementers supply a settings map.
 */
package unnamed;

import java.util.Map;

public interface DefaultConfigProvider {
    LazyHeaders defaultConfig = createDefaultConfig();

    static LazyHeaders createDefaultConfig() {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.isUsed = true;
        return new LazyHeaders(builder.headers);
    }

    Map<String, String> getSettings();
}
