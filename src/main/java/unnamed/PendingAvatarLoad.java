package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

/**
 * An avatar load put off until its view has been laid out (kind 0, the only one posted). A view
 * rebound to another request in the meantime keeps that one.
 */
public final class PendingAvatarLoad implements Runnable {
    public final AvatarBitmapLoader loader;
    public final View view;
    public final int kind;
    public final AvatarRequest request;

    public PendingAvatarLoad(@NonNull AvatarBitmapLoader loader, @NonNull View view, int kind, @NonNull AvatarRequest request) {
        this.loader = loader;
        this.view = view;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        Object tag = view.getTag(R.id.avatar_builder_integrity_check);
        if (tag == null || !tag.equals(request.hashCode())) {
            return;
        }
        loader.loadAvatar(request);
    }
}
