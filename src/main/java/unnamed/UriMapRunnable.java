/*
 * Maps the picked resources' URIs to their types and opens the fragment's share flow with that
 * map, or with null when there are no URIs or no entries.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UriMapRunnable implements Runnable {

    public final ShareFilesCallback callback;
    public final boolean hasUris;
    public final List entries;

    public UriMapRunnable(ShareFilesCallback callback, boolean hasUris, List entries) {
        this.callback = callback;
        this.hasUris = hasUris;
        this.entries = entries;
    }

    @Override
    public final void run() {
        MediaExchangeFragment fragment = this.callback.fragment;
        if (this.hasUris && !ListUtils2.isNullOrEmpty(this.entries)) {
            HashMap<Uri, String> map = new HashMap<>();
            Iterator iterator = this.entries.iterator();

            while (iterator.hasNext()) {
                SimpleResourceObject data = (SimpleResourceObject) iterator.next();
                String path = data.getResource();
                String type = data.getType();
                // Entries whose path gives no URI are skipped, so the map can be empty even with
                // entries; a repeated URI keeps the last type.
                Uri uri = FileAccess.instance.getUri(path, type);
                if (uri != null) {
                    map.put(uri, type);
                }
            }

            MediaExchangeFragment.startShareIntent(fragment, map);
        } else {
            MediaExchangeFragment.startShareIntent(fragment, null);
        }
    }
}
