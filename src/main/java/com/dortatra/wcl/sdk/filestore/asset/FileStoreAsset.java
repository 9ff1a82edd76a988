/*
 * Resolves asset-store paths. filename returns the text after the last slash of the stored path,
 * and fullpath always returns null, so an asset entry has a name but no filesystem location.
 */
package com.dortatra.wcl.sdk.filestore.asset;

import android.content.res.AssetManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.sdk.filestore.IFileStore;

public class FileStoreAsset implements IFileStore {
    public static AssetManager getAssetManager() {
        return COMLibApp.getContext().getAssets();
    }

    @Override
    public String filename(FileStorePath path) {
        String filename = path.getPath();

        int slashPos = filename.lastIndexOf('/');
        // For example, "img/icons/a.png" gives "a.png", "a.png" with no slash stays unchanged, and
        // "img/" gives an empty name.
        if (slashPos != -1 && slashPos != filename.length())
            filename = filename.substring(slashPos+1);

        return filename;
    }

    @Override
    public String fullpath(FileStorePath path) {
        return null;
    }
}
