/*
 * Relays platform media-browser subscription results to the MediaSubscriptionHandler held by the
 * base class. Each callback first hands its extras bundle to MediaSessionCompat.a, then forwards
 * either the loaded children or a bare error; parentId and the bundle are not passed on.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;

import java.util.List;

public final class MediaBrowserSubscriptionCallback<T extends MediaSubscriptionHandler> extends SubscriptionCallbackBase<T> {
    @Override
    public final void onChildrenLoaded(@NonNull String parentId, List<MediaBrowser.MediaItem> list, @NonNull Bundle bundle) {
        MediaSessionCompat.a(bundle);
        ((MediaSubscriptionHandler) handler).onChildrenLoaded(list);
    }

    @Override
    public final void onError(@NonNull String parentId, @NonNull Bundle bundle) {
        MediaSessionCompat.a(bundle);
        ((MediaSubscriptionHandler) handler).onError();
    }

    public MediaBrowserSubscriptionCallback(MediaBrowserCompat.i.a_2 callback) {
        super(callback);
    }
}
