/*
 * Writes a Remote Config value to the config store's file. The value's toString output is encoded
 * as UTF-8 bytes and replaces the file contents. The call returns null.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigWriteTask implements Callable {

    public final ConfigStore owner;

    public final com.google.firebase.remoteconfig.internal.b config;

    public ConfigWriteTask(ConfigStore configStore, com.google.firebase.remoteconfig.internal.b bVar) {
        this.owner = configStore;
        this.config = bVar;
    }

    @Override
    public final Object call() throws IOException {
        ConfigStore configStore = this.owner;
        final com.google.firebase.remoteconfig.internal.b bVar = this.config;
        ConfigFileLocator configFileLocator = configStore.fileLocator;
        // Locking on the file locator keeps writes made through the same locator from interleaving
        // in the file.
        synchronized (configFileLocator) {
            // Mode 0 is Context.MODE_PRIVATE, which truncates any existing file rather than
            // appending to it.
            FileOutputStream openFileOutput = configFileLocator.context.openFileOutput(configFileLocator.fileName, 0);
            try {
                openFileOutput.write(bVar.a.toString().getBytes("UTF-8"));
            } finally {
                openFileOutput.close();
            }
        }
        return null;
    }
}
