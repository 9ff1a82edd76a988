package com.lanretix.android.cmail.settings;

import com.dortatra.wcl.SettingsStandIn;
import com.dortatra.wcl.api.FileManagerAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test host: records the file references that the app releases at the engine. */
@Implements(FileManagerAPI.class)
public class ShadowMigrationFileManagerAPI extends SettingsStandIn.Files {
    static final List<String> unregistered = new CopyOnWriteArrayList<>();

    @Implementation
    protected void unregisterFile(FileStorePath path, int referenceCount) {
        unregistered.add(path.getPath() + " x" + referenceCount);
    }
}
