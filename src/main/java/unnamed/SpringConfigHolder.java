/*
 * Registers one config, read from a static field, under the label "default config". DEFAULT is
 * built once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class SpringConfigHolder {
    public static final SpringConfigHolder DEFAULT;
    public final HashMap configs = new HashMap();

    public SpringConfigHolder() {
        kv5 config = kv5.c;
        if (config != null) {
            if (!this.configs.containsKey(config)) {
                this.configs.put(config, "default config");
            }
            return;
        }
        // A null static value makes construction throw IllegalArgumentException, so class
        // initialization fails when DEFAULT is built.
        throw new IllegalArgumentException("springConfig is required");
    }

    static {
        DEFAULT = new SpringConfigHolder();
    }
}
