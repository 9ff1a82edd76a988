package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Iterator;

/**
 * Sets a loaded avatar as the toolbar logo, and releases pending content once a lifecycle is attached.
 */
public final class AvatarLoadCallback implements ChipBitmapCallback {

    public final Object locker;

    /**
     * Attaches the lifecycle, fails every pending load through onError, then clears the pending
     * list and owner.
     */
    public void onHostAttached(LifecycleCallbacks lifecycle) {
        LifecycleHolder holder = (LifecycleHolder) locker;
        holder.lifecycle = lifecycle;
        Iterator its = holder.pending.iterator();

        while (its.hasNext()) {
            LoadableContent readChunk = (LoadableContent) its.next();
            readChunk.onError();
        }
        holder.pending.clear();
        holder.owner = null;
    }

    public AvatarLoadCallback(Object locker) {
        this.locker = locker;
    }

    @Override
    public void onDrawableCleared() {
    }

    @Override
    public void onDrawableLoaded(@NonNull Drawable avatarIcon) {
        // Locker must be a chat details fragment here, while onHostAttached casts it to a
        // lifecycle holder.
        ChatDetailsFragment details = (ChatDetailsFragment) locker;
        details.toolbar.setLogo(avatarIcon);

        View logoView = details.toolbar.getLogoView();
        if (logoView != null) {
            // The logo follows the toolbar info visibility.
            logoView.setVisibility(details.toolbarInfoVisible ? View.VISIBLE : View.GONE);
        } else {
            // A missing logo view is reported, not thrown.
            CrashReporter.report("Toolbar avatar not available");
        }
    }
}
