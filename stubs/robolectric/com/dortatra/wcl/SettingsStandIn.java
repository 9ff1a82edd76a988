package com.dortatra.wcl;

import com.dortatra.wcl.api.FileManagerAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn) for the settings jobs: the engine's
 * file manager. The stand-in keeps no files of its own (it receives nothing), so the dump of its
 * registered files, which the storage migration reads, lists none.
 */
public final class SettingsStandIn {
    private SettingsStandIn() {
    }

    @Implements(FileManagerAPI.class)
    public static class Files {
        /** Writes the registered files, a JSON list of {file, count, folder}, to the file at [path]. */
        @Implementation
        protected void dumpAllFiles(String path) throws IOException {
            try (FileWriter out = new FileWriter(path)) {
                out.write("[]");
            }
        }
    }
}
