/*
 * Holds the relative path of the what's-new configuration file.
 */
package unnamed;

import java.io.File;

public final class WhatsNewConfig {

    public static final String CONFIG_PATH = "whatsnew" + File.separator + "config.json";

}
